package module

import android.content.Context
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository

/**
 * What the push controller builds its notifications with: the application context it starts the
 * app from, with the preferences and account repository the provider hands along.
 */
class AppModule(
    @JvmField val context: Context,
    preferences: NewsSuitePreferences,
    accountRepository: AccountRepository,
)
