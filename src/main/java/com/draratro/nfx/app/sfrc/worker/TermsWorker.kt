/*
 * Fetches the terms document once per run in the background and turns the repository's result code
 * into a WorkManager result. The repository comes from the app's Hilt entry point at construction,
 * which needs NewsSuiteApplication.instance to be non-null by then. OK gives plain success, and
 * every other code gives failure.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.draratro.nfx.app.sfrc.AppComponent2 as AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository as DocumentRepository
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.util.LogUtil
import dagger.hilt.EntryPoints
import entrypoint.AppEntryPoint

class TermsWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    private val documentRepository: DocumentRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).documentRepository()

    override suspend fun doWork(): Result {
        LogUtil.log(TermsWorker::class.java, "[Worker] doWork")

        val code = documentRepository.fetchDocument(Document.TERMS)
        return if (code != ResultCode.OK) {
            // The failing code's numeric value goes out under result_code, the only output data
            // this worker produces.
            Result.failure(workDataOf("result_code" to code.code))
        }
        else {
            Result.success()
        }
    }
}
