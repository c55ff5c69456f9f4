/*
 * Runs log events on a worker thread inherited from EventWorker. Any thread can call raiseEvent,
 * which filters each event by closing state, log mode and duplicates, queues it and wakes the
 * worker. processEvents drains the queue and hands each event to a handler, and handlers can raise
 * further events into the same queue. STOREADD compares the stored count with the upload limit and
 * raises CONTINUE once the limit is reached, as TIMEUP does unconditionally. CONTINUE asks the
 * core to upload up to lastTimestamp, the field shared by these handlers. CONFIG_CHANGE and
 * NETWORKCONNECTED raise STOREADD to re-run the size check.
 */
package com.draratro.scalar.lib.log.logcollector;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.draratro.scalar.lib.log.util.Check;
import com.draratro.scalar.lib.log.util.LogUtil;

public class EventManager extends EventWorker
{
    private LogCollectorCore core;

    /**
     * Bounded to 100 entries, but raiseEvent rejects duplicates, so the queue holds at most one
     * entry per event type.
     */
    private BlockingQueue eventQueue;

    private boolean enabled;

    EventCallback callback;

    /**
     * Cut-off time for the next upload. onStoreAdd and onTimeUp set it and onContinue reads it; it
     * stays 0 until one of them runs.
     */
    private long lastTimestamp;

    EventManager(LogCollectorCore core)
    {
        super("EventManager");
        Check.notNull(core, "SonyLogCore cannot be null");
        this.core = core;
        enabled = true;
        lastTimestamp = 0;
        eventQueue = new ArrayBlockingQueue<EventManager$LogEvent>(100);
    }

    /**
     * Queues an event for the worker thread. An event that is already queued is not added again.
     */
    public synchronized LogCollector$LogResult raiseEvent(EventManager$LogEvent evt)
    {
        // While closing, every event except CONTINUE and STOREADD is refused with EVENTCLOSING.
        if (isClosing())
        {
            if ((evt != EventManager$LogEvent.CONTINUE) && (evt != EventManager$LogEvent.STOREADD))
            {
                LogUtil.debug("LOG", "EventManager::event EVENT NOT LOADED");
                return LogCollector$LogResult.EVENTCLOSING;
            }
        }

        // With logging off nothing is queued: the callback is reset, all pending events are
        // dropped and OK is still returned.
        if (core.getLogMode() == LogMode.OFF)
        {
            if (callback != null)
            {
                callback.onReset();
            }
            eventQueue.clear();
            return LogCollector$LogResult.OK;
        }

        if (enabled != true)
        {
            return LogCollector$LogResult.OK;
        }

        LogUtil.debug("LOG", "EventManager::event Raised Event " + evt);

        // Emptying the queue first leaves UPLOADFAIL as the only pending event.
        if (evt == EventManager$LogEvent.UPLOADFAIL) // in case of UPLOADFAIL , remove all the
                                                     // previous events
        {
            synchronized (eventQueue)
            {
                eventQueue.clear();
            }
        }

        // Example: two STOREADD raises before the worker runs lead to a single onStoreAdd call,
        // and the second raise still returns OK.
        if (eventQueue.contains(evt)) // avoid same type of event
        {
            LogUtil.debug("LOG", "EventManager::event Event already raised");
            return LogCollector$LogResult.OK;
        }

        boolean b = eventQueue.offer(evt);
        notifyWorker();
        if (b == false) // could not add in the event
        {
            LogUtil.debug("LOG", "EventManager::event Could not add event ");
            return LogCollector$LogResult.QUEUEFULL;
        }

        return LogCollector$LogResult.OK;

    }

    public void reset()
    {
        if (callback != null)
        {
            callback.onReset();
            callback.onClose();
        }
    }

    public void setCallback(EventCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void processEvents()
    {
        // Events raised by handlers during this loop are picked up before it exits. Emptiness is
        // re-checked under the queue lock, and a null poll ends the loop.
        while (!eventQueue.isEmpty())
        {
            EventManager$LogEvent evt = null;
            synchronized (eventQueue)
            {
                if (!eventQueue.isEmpty())
                {
                    evt = (EventManager$LogEvent) eventQueue.poll();
                }
            }

            if (evt == null)
            {
                break;
            }

            switch (evt)
            {
                case STOREADD:
                    onStoreAdd();
                    break;
                case UPLOADFAIL:
                    onUploadFail();
                    break;
                case NETWORKCONNECTED:
                    onNetworkConnected();
                    break;
                case TIMEUP:
                    onTimeUp();
                    break;
                case CONTINUE:
                    onContinue();
                    break;
                case CONFIG_CHANGE:
                    onConfigChange();
                    break;
                default:
                    throw new IllegalStateException("Unknown Event added");
            }
        }
    }

    private void onStoreAdd()
    {
        LogUtil.debug("LOG", "EventManager::job Processing Event EVENT_STOREADD ");
        UploadOption option = core.getUploadOption();
        LogUploadMode logMode = option.getMode();

        // getUploadedCount blocks until the count is read. Example: with a limit of 50, a count of
        // 50 records the current time and raises CONTINUE, while a count of 49 does nothing.
        if (logMode == LogUploadMode.UPLOADBYSIZE)
        {
            int logCount = core.getUploadedCount();
            long sizeEvent = option.getLimit();
            LogUtil.debug("LOG", "EventManager::job Proceeding with Event EVENT_STOREADD : " + logCount);
            if (logCount >= sizeEvent)
            {
                lastTimestamp = core.getTimestamp();
                LogUtil.debug("LOG", "EventManager::job Size Exceeded at EVENT_STOREADD ");
                raiseEvent(EventManager$LogEvent.CONTINUE);
            }
        }
    }

    private void onUploadFail()
    {
        LogUtil.debug("LOG", "EventManager::job Processing Event EVENT_UPLOADFAIL ");
        if (callback != null)
        {
            callback.onUploadFail();
        }
    }

    private void onNetworkConnected()
    {
        if (callback != null)
        {
            callback.onReset();
        }

        // After resetting the callback, STOREADD is raised so the size check in onStoreAdd runs
        // again.
        LogUploadMode logMode = core.getUploadOption().getMode();
        if (logMode == LogUploadMode.UPLOADBYSIZE)
        {
            raiseEvent(EventManager$LogEvent.STOREADD); // check whether logs need to be uploaded
        }
        else
        {
            throw new IllegalStateException("Unknown logMode is added");
        }
    }

    private void onTimeUp()
    {
        lastTimestamp = core.getTimestamp();
        raiseEvent(EventManager$LogEvent.CONTINUE);
    }

    /**
     * Uploads logs up to lastTimestamp within the configured limit; 0 is passed if neither
     * onStoreAdd nor onTimeUp has set a cut-off yet.
     */
    private void onContinue()
    {
        int limit = core.getUploadLimit();
        core.uploadUpTo(lastTimestamp, limit);
    }

    /**
     * Raised when any logMode or uploadOption are modified
     */
    private void onConfigChange()
    {
        // raiseEvent already drops events while logging is off, so this branch handles a switch to
        // OFF that happens after CONFIG_CHANGE was queued.
        LogMode logMode = core.getLogMode();
        if (logMode == LogMode.OFF)
        {
            if (callback != null)
            {
                callback.onReset();
            }
        }
        else
        {
            UploadOption option = core.getUploadOption();
            LogUploadMode mode = option.getMode();
            if (mode == LogUploadMode.UPLOADBYSIZE)
            {
                raiseEvent(EventManager$LogEvent.STOREADD);  // Condition for logging could have changed.
                                                             // Raise STOREADD to check whether log needs to be uploaded
            }
            else
            {
                throw new IllegalStateException("Unknown logMode is added");
            }
        }
    }

    @Override
    public void stop()
    {
        super.stop();
        // Runs after the worker stops and sends onReset, then onClose, to the callback if one is
        // set.
        reset();
    }

    public boolean isQueueEmpty()
    {
        return eventQueue.isEmpty();
    }

}
