package logsender

/** What sends stored logs to the log server (SeldaNoHelper.sendLogs). */
interface LogSender
