// Stand-in for a library's background executor (R8 merged its use into the app's dispatch): runs each task on its own thread.
package executor

import java.util.concurrent.Executor

class BackgroundExecutor : Executor {
    override fun execute(command: Runnable) {
        Thread(command).start()
    }
}
