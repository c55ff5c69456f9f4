/*
 * Builds a coroutine dispatcher by resolving an Executor registered under one of four qualifier
 * types, chosen by the index given at construction. The companion exposes one shared instance per
 * index.
 */
package app.coroutine

import app.component.ComponentFactory
import app.component.ProviderInterceptor
import app.torretro.ComponentResolver
import app.qualifier.Bid
import app.qualifier.CampaignBannerInfo
import app.qualifier.CampaignIdQuery
import app.qualifier.ResultCodeMessages
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/** Supplies a coroutine dispatcher backed by the executor registered under one of four qualifiers. */
class ExecutorProvider(val index: Int) : ProviderInterceptor {
    /**
     * Indexes 0 to 2 each pick their own qualifier, while 3 and any other value resolve the
     * CampaignBannerInfo executor. The cast fails if the resolved component is null or not an
     * Executor.
     */
    override fun create(resolver: ComponentResolver): Any = when (index) {
        0 -> (resolver.get(ComponentFactory(CampaignIdQuery::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        1 -> (resolver.get(ComponentFactory(ResultCodeMessages::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (resolver.get(ComponentFactory(Bid::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (resolver.get(ComponentFactory(CampaignBannerInfo::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    companion object {
        @JvmField val firstVariant = ExecutorProvider(0)
        @JvmField val secondVariant = ExecutorProvider(1)
        @JvmField val thirdVariant = ExecutorProvider(2)
        @JvmField val fourthVariant = ExecutorProvider(3)
    }
}
