package app.feed.cache

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Feed

/** The my-magazine tab of the latest posts, first in the list, titled with the name of its service type. */
fun News.Companion.createLatestNews(): News =
    News(ParentInfo.MY_MAGAZINE.id, "latest", ServiceType.LATEST_NEWS, ServiceType.LATEST_NEWS.getName(NewsSuiteApplication.instance), 0, false, false, true, null)

/** The my-magazine tab of a registered feed (RSS site or keyword) at position [score]. */
fun News.Companion.fromFeed(feed: Feed, score: Int): News =
    News(ParentInfo.MY_MAGAZINE.id, feed.uid, feed.serviceType, feed.title, score, true, true, true, null).apply {
        infoText = feed.kwAttribution
        updateThumbnailUrl(feed.icon)
    }

/** The menu's all-news entry ("news"), titled with the name of its service type. */
fun News.Companion.allNews(): News =
    News(ParentInfo.BLEND_NEWS.id, "news", ServiceType.ALL_NEWS, ServiceType.ALL_NEWS.getName(NewsSuiteApplication.instance), 0, false, false, true, null)
