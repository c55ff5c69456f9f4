/*
 * Drains a queue of UploadBatch jobs and uploads stored logs for each. For every batch, runJob
 * checks connectivity and reloads the remote XML config when none is loaded or it is a day old. It
 * then asks the store's send thread for logs up to the batch's max. Records with no JSON, or whose
 * event id is in the banned list, are deleted from the store, and the rest go to
 * SeldaNoHelper.sendLogs. A failed check clears the queue, posts UPLOADFAIL and returns. Only when
 * the queue runs empty does runJob reach the shutdown check at its end.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import app.seldano.SeldaNoHelper;

import com.draratro.nfx.app.sfrc.util.AppLogger;
import com.draratro.nfx.app.sfrc.util.LogLevel;
import com.draratro.scalar.lib.log.logcollector.ConfirmPermission;
import com.draratro.scalar.lib.log.logcollector.EventManager$LogEvent;

import crypto.Continuation2;
import crypto.DebugInfo;
import crypto.LogConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NetworkThread extends ThreadManager {

    /**
     * The store this thread uploads for; runJob uses its config, storage thread, send thread and
     * deleteLog.
     */
    public final LogStore core;

    public final ArrayBlockingQueue queue;

    public NetworkThread(LogStore collector) {
        super("Network");
        core = collector;
        
        LogSettings storage = core.storage;
        int limit = storage.maxQueueSize;
        
        // Capacity is 10000 plus the configured maxQueueSize; for example, a limit of 500 gives
        // 10500 slots.
        queue = new ArrayBlockingQueue(10000 + limit);
    }

    @Override
    public final void runJob() {
        // Each pass handles one batch; the early returns skip the shutdown check after the loop.
        do {
            if (queue.isEmpty())
                break;
            
            UploadBatch data = (UploadBatch) queue.poll();

            AppLogger.debug(this, "SonyLogCore$NetworkThread::job");
            
            // Connectivity is checked again for every batch, so a network loss between batches is
            // caught.
            ConnectivityManager manager = (ConnectivityManager) core.networkManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            NetworkInfo info = manager.getActiveNetworkInfo();

            
            boolean flag = false;
            
            // No active network and a network that is not connected are both treated as offline.
            if (info == null) {
            	flag = true;
            } else {
            	
            	if (info.isConnected()) {
            		flag = false;
            	} else {
            		flag = true;
            	}
            }

            boolean flag1;
            
            if (flag) {
                
            	AppLogger.debug(this, "SonyLogCore$NetworkThread:: tryToSend NetworkError");
                
                // Clearing the queue drops all remaining batches, so nothing more is tried until
                // new batches are queued.
                queue.clear();
                core.storageThread.addEvent(EventManager$LogEvent.UPLOADFAIL);

                return;
            }
            
            LogUploader optionLoader = core.config;
            flag1 = optionLoader.configLoaded;
            
            // 0x5265c00 is 86,400,000 ms, which is 24 h. The config is reloaded when configLoaded is false
            // or at least 24 h have passed since configLoadedAt.
            if (!flag1 || System.currentTimeMillis() - optionLoader.configLoadedAt >= 0x5265c00L)
            {
            	
                // Fetches the config over HTTP, and only the body of a 200 reply is kept.
                String configUrl = optionLoader.configUrl;
                AppLogger.debug("N", (new StringBuilder("getoptions from ")).append(configUrl).toString());
                
                String configString = "";
                HttpURLConnection connection = null;
                
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try
                {
                    URL url = new URL(configUrl);
                    connection = (HttpURLConnection)url.openConnection();
                    
                    int responseCode = connection.getResponseCode();
                    StringBuilder stringBuilder = new StringBuilder();
                    String responseCodeStr = String.valueOf(responseCode);
                    AppLogger.debug("N", responseCodeStr);
                    
                    if(responseCode == HttpURLConnection.HTTP_OK)
                    {
                        inputStreamReader = new InputStreamReader(connection.getInputStream());
                        bufferedReader = new BufferedReader(inputStreamReader);
                        
                        // Reads 50 chars at a time and stops once more than 10000 are buffered; at
                        // most 10050 chars are kept, since a buffer of exactly 10000 still takes
                        // one more chunk.
                        char []arrayOfChar = new char[50];

                        do
                        {
                        	int count = bufferedReader.read(arrayOfChar);
                            if(count == -1)
                                break;
                            stringBuilder.append(new String(arrayOfChar, 0, count));
                        } 
                        
                    	while(stringBuilder.length() <= 10000);
                        
                        configString = stringBuilder.toString();
                    }
                    else
                    {
                        AppLogger.log(LogLevel.Error,"N", (new StringBuilder("failed, responseCode:")).append(responseCode).toString());
                    }
                }
                catch(MalformedURLException e)
                {
                	AppLogger.exception(e);
                }
                catch(IOException e)
                {
                    AppLogger.exception(e);
                }
                finally
                {
                    // Each close is wrapped on its own, so a failure closing one reader is logged
                    // and the other is still closed.
                    if (connection != null)
                    {
                    	connection.disconnect();
                    }
                    
                    if(bufferedReader != null)
                    {
                        try
                        {
                            bufferedReader.close();
                        }
                        catch(IOException e)
                        {
                        	AppLogger.exception(e);
                        }
                    }
                    
                    if(inputStreamReader != null)
                    {
                        try {
							inputStreamReader.close();
						} catch (IOException e) {
							
							AppLogger.exception(e);
						}
                    }
                }
                
       
                // Set true only on the https success path. Every other outcome stores false in configLoaded,
                // so the next batch tries to load the config again.
                boolean flag2 = false;
                
                // configString starts empty, so a non-200 reply or any caught exception ends here
                // with configLoaded false.
                if (configString == null || configString.isEmpty()) {
                	
                	AppLogger.log(LogLevel.Error, "N", "Cannot get configString");
                }
                else
                {
                    DebugInfo root;
                    // Text without '<' is not parsed and is handled like a parse error, with the
                    // root set to DebugInfo.EMPTY.
                    if (configString.indexOf('<') < 0) {
                        AppLogger.log(LogLevel.Error, Continuation2.class, "cannnot find start tag.");
                        root = DebugInfo.EMPTY;
                    } else {
                        try {
                            XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(configString));
                            root = Continuation2.parse(parser);
                        } catch (XmlPullParserException e) {
                            AppLogger.log(LogLevel.Error, Continuation2.class, "xml parser XmlPullParserException occured! ");
                            root = DebugInfo.EMPTY;
                        }
                    }
                    Iterator iterator = root.children.iterator();
                    DebugInfo configNode;
                    String target;
                    String maxIplString;
                    String enableEventIdList;
                    String maxSizeString;
                    // Takes the first child named config; if there is none, configNode is
                    // DebugInfo.EMPTY and the lookups below run on it.
                    do
                    {
                    	if (!iterator.hasNext())
                        {
                            configNode = DebugInfo.EMPTY;
                            break;
                        }
                        configNode = (DebugInfo)iterator.next();
                    }
                    while (!configNode.name.equals("config"));
                    target = configNode.getAttribute("target", "");
                    maxIplString = configNode.getAttribute("max_ipl", "0");
                    enableEventIdList = configNode.getAttribute("eid", "");
                    maxSizeString = configNode.getAttribute("max_size", "");
                    
                    boolean iplParsed = false;
                    try
                    {
                        int maxInstaltraiseLimit = Integer.parseInt(maxIplString);
                        // Any positive max_ipl turns logging on; for example, "3" sets enabled,
                        // while "0" or "-5" clears it.
                        if(maxInstaltraiseLimit > 0)
                        	LogConfig.enabled = true;
                        else
                        	LogConfig.enabled = false;
                        iplParsed = true;
                    }
                    catch(NumberFormatException numberformatexception1)
                    {
                    	AppLogger.exception(numberformatexception1);
                    }
                    
                    // max_size is only read once max_ipl was a valid number
                    if (iplParsed)
                    {
                    try
                    {
                        int maxSize = Integer.parseInt(maxSizeString);
                        // A non-positive max_size, or a target that does not start with https,
                        // resets LogConfig to disabled and empty and leaves configLoaded false.
                        if(maxSize <= 0)
                        {
                        	LogConfig.enabled = false;
                        	LogConfig.baseUrl = "";
                        	LogConfig.maxUrlLength = 0;
                        	LogConfig.bannedEvents = new ArrayList<String>();
                        }
                        else if(target.startsWith("https"))
                        {
                        	// max_size becomes maxUrlLength, and eid is split on commas into
                        	// bannedEvents; for example, "a,b" gives [a, b].
                        	LogConfig.maxUrlLength = maxSize;
                            List<String> eventIdList = new ArrayList<String>();
                            
                            if(!enableEventIdList.equals(""))
                            {
                            	Collections.addAll(eventIdList, enableEventIdList.split(","));
                            }
                            
                            AppLogger.log(LogLevel.Error, "N",
                            		
                                (new StringBuilder("-- Load CientLogConfig -- : configURL = ")).append(configUrl).toString());
                            
                            StringBuilder builder = new StringBuilder("sendUrl = ");
                            builder.append(target);
                            builder.append(" :  maxSize = ");
                            builder.append(LogConfig.maxUrlLength);
                            AppLogger.log(LogLevel.Error, "N", builder.toString());
                            
                            LogConfig.baseUrl = target;
                            LogConfig.bannedEvents = eventIdList;
                            
                            // Only this branch stamps configLoadedAt, which starts the 24-hour
                            // window in which the config is reused.
                            optionLoader.configLoadedAt = System.currentTimeMillis();
                            flag2 = true;
                        }
                        else
                        {
                        	LogConfig.enabled = false;
                        	LogConfig.baseUrl = "";
                        	LogConfig.maxUrlLength = 0;
                        	LogConfig.bannedEvents = new ArrayList<String>();
                        }
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                    	// A max_size that is not a number also disables logging and clears the
                    	// target and the list.
                    	AppLogger.exception(numberformatexception);
                    	LogConfig.enabled = false;
                    	LogConfig.baseUrl = "";
                    	LogConfig.maxUrlLength = 0;
                    	LogConfig.bannedEvents = new ArrayList<String>();
                    }
                    }
                }
                optionLoader.configLoaded = flag2;
            }
            
            // ACCESS_FAIL when configLoaded is false, DENIED when disabled, otherwise ACCEPTED. A cached
            // config reuses the enabled value from its last load.
            if ((!optionLoader.configLoaded ? ConfirmPermission.ACCESS_FAIL
                    : !LogConfig.enabled ? ConfirmPermission.DENIED : ConfirmPermission.ACCEPTED) != ConfirmPermission.ACCEPTED)
            {
                AppLogger.debug(this, "SonyLogCore$NetworkThread:: ConfirmPermission: AccessFail or denied");
                queue.clear();
                core.storageThread.addEvent(EventManager$LogEvent.UPLOADFAIL);
                return;
            }
            
            
            LogStore logCollector = core;
            int max = data.max;
            List pendingLogs = null;
            // Holding the store's monitor serializes batch requests made through this block; wait
            // below releases only lock, not this monitor.
            synchronized (logCollector) {

                boolean needsToWait = false;
                // A new lock per request is passed to enqueueUploadUntil. Because it is held from
                // before that call until wait releases it, a notify from another thread, which
                // must hold the lock, cannot arrive before the wait starts.
                Object lock = new Object();
                
                synchronized (lock) {
                    try {
                    	needsToWait = logCollector.sendThread.enqueueUploadUntil(max, lock);
                        
                        if (needsToWait) {
                        	
                        	StringBuilder sb = new StringBuilder();
                        	sb.append("getUploadUntil::Thread made to wait: ");
                        	sb.append(Thread.currentThread().getName());
                        	sb.append(" -- ");
                        	sb.append(lock.toString());
                        	
                            AppLogger.debug(logCollector, sb.toString());
                            // If interrupted, the flag is kept and pendingLogs is not read.
                            lock.wait();
                        }

                        
                    } catch (InterruptedException e) {
                        AppLogger.exception(e);
                        Thread.currentThread().interrupt();
                        // The thread's interrupt status is restored, and needsToWait is reset so
                        // this batch takes the null path below.
                        needsToWait = false;
                    }
                }
                if (needsToWait) {
                    AppLogger.debug(logCollector, (new StringBuilder("getUploadUntil:: return = ")).append(logCollector.pendingLogs).toString());
                    // pendingLogs is read from the store only after the wake-up, so it has to be
                    // set before the notify for this batch to see it.
                    pendingLogs = logCollector.pendingLogs;
                } else {
                    AppLogger.debug(logCollector, "getUploadUntil:: StorageThread was Full!  return = null");
                }


            }


            
            
            // Null means no logs were handed over; the rest of the queue is dropped and UPLOADFAIL
            // is posted.
            if (pendingLogs == null) {
                
            	AppLogger.debug(this, "SonyLogCore$NetworkThread::job Processing uploadUpto data is null");
                
                queue.clear();
                core.storageThread.addEvent(EventManager$LogEvent.UPLOADFAIL);
                return;
                
            }
            
            AppLogger.debug(this, (new StringBuilder("Data.max =")).append(data.max).append(" : dataSize = ").append(pendingLogs.size()).toString());

            // The first pass deletes records whose json is null from the store and keeps the rest
            // in their original order.
            List cdnList = pendingLogs;
            ArrayList cdnList1 = new ArrayList();
                    
            Iterator iterator4 = cdnList.iterator();
            
            while (iterator4.hasNext()) {
            
            	LogRecord record = (LogRecord)iterator4.next();
            
            	JSONObject jsonob = record.json;
                  
            	if (jsonob != null) {
            		cdnList1.add(record);
                    continue;
            	}

            	AppLogger.debug(this, (new StringBuilder("[CDN] eliminateBannedEventData data : ")).append(record.index).append(" is null").toString());
                        
            	int index = record.index;
                core.deleteLog(index);
            }

            List arrayList = (List)cdnList1;
            ArrayList cdnList2 = new ArrayList();
            List bannedEventIdList = LogConfig.bannedEvents;
            
            // The second pass runs only when a banned list is set. For example, with [a, b], a
            // record whose "e" is "b" is deleted from the store and left out.
            if(bannedEventIdList != null && !bannedEventIdList.isEmpty())
            {
            	Iterator iterator3 = arrayList.iterator();
                
            	while (iterator3.hasNext())
                {
                    LogRecord record = (LogRecord)iterator3.next();
                    JSONObject jsonob = record.json;
                    String eventId = null;
                    try {
                        // jsonob is non-null here because the first pass removed every record
                        // without JSON.
                        eventId = jsonob.getString("e");
                    } catch (JSONException e) {
                        // no event id: the record is kept
                    }
                    if(bannedEventIdList.contains(eventId))
                    {
                        AppLogger.debug(this, (new StringBuilder("eliminateBannedEventData data : ")).append(record.index).append(" is BannedEvent : ").append(eventId).toString());
                        int index = record.index;
                        core.deleteLog(index);
                        continue;
                    }
                    cdnList2.add(record);
                }
                
            	arrayList = cdnList2;
            }
            
            SeldaNoHelper helper = new SeldaNoHelper();
            // Sends the filtered records with the store's uploader config and a kind 1 LogCore
            // that wraps this thread.
            helper.sendLogs(core.config, (ArrayList) arrayList, new LogCore(this));
        } while (true);


        // Shuts down only when the store is marked closed and the storage thread has no jobs left;
        // otherwise the threads stay up.
        if (core.storageThread.jobQueue.isEmpty()) {

        	LogStore logCollector = core;
            
        	if (logCollector.closed) {
            	
        		// Closes the storage thread, then the send thread, then this thread.
        		logCollector.storageThread.close();
            
        		core.sendThread.close();

        		close();
        	}
        }

        AppLogger.debug(this, (new StringBuilder("Network Thread Job Queue empty. Time: ")).append(System.currentTimeMillis()).toString());

    }

}
