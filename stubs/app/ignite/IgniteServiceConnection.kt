// Stand-in for the Digital Turbine Ignite SDK's service connection (an ad SDK, not rebuilt): binds to the Ignite service of servicePackage, which no device here has.
package app.ignite

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

open class IgniteServiceConnection(@JvmField val context: Context?, @JvmField val servicePackage: String) : ServiceConnection {
    @JvmField val lock = Any()

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) = Unit

    override fun onServiceDisconnected(name: ComponentName?) = Unit
}
