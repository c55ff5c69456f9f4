/*
 * One ThreadManager subclass serves two jobs, chosen by v at construction. With a LogStore (v 0),
 * runJob drops the log model's table while holding the database object's lock and then closes the
 * thread, so the job runs once. With an AndroidNetworkMonitor (v 1), runJob polls the monitor's
 * server URL as long as both networkEnabled and monitoring are true. It calls onServerConnected on
 * each HTTP 200 reply and waits five seconds between checks.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import app.abtest.ABTestDatabase;

import com.draratro.nfx.app.sfrc.util.AppLogger;

import network.AndroidNetworkMonitor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class MonitorThread extends ThreadManager {

    /**
     * The LogStore or AndroidNetworkMonitor given to the constructor; runJob casts it according to
     * v.
     */
    public final Object kind;

    public final int v;

    public MonitorThread(LogStore account) {
        super("flush");
        v = 0;
        kind = account;
    }

    public MonitorThread(AndroidNetworkMonitor checker) {
        super("NetworkMonitor");
        v = 1;
        kind = checker;
    }

    @Override
    public final void runJob() {

    	switch (v)
        {
        case 0:
        	
        	AppLogger.debug(this, "FlushThread -- Old DB log all clear");
            
        	LogFlusher holder = ((LogStore) kind).logModel;
            try {
                
            	ABTestDatabase db = holder.db;
                
            	// Locking on the shared database object stops the drop from overlapping other code
            	// that synchronizes on the same db.
            	synchronized (db)
                {
                    db.dropTable(holder.tableName);
                }
            } catch (LogDatabaseException e) {
                // A failed drop is only logged, and the thread still closes.
                AppLogger.exception(e);
            }

            close();
            break;

        // Any v other than 0 runs the network monitor loop.
        default:
        
        	AndroidNetworkMonitor checker = (AndroidNetworkMonitor) kind;
            
        	// Both flags are read again before each check, so clearing either one stops the loop
        	// after the current pass.
        	while (checker.networkEnabled && checker.monitoring) {
       
        		try {
	            
	        		AppLogger.debugClass(AndroidNetworkMonitor.class, "AndroidNetworkMonitor::job Checking for server connection");
	            
	        		URL url = new URL(checker.serverUrl);
	            
	        		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        		// Connect and read are each capped at 5000 ms, so a silent server ends in an
	        		// IOException rather than blocking the loop.
	        		connection.setConnectTimeout(5000);
	        		connection.setReadTimeout(5000);
            
        		if (connection.getResponseCode() == 200)
            	{
	                AppLogger.debugClass(AndroidNetworkMonitor.class, "AndroidNetworkMonitor::job Server connected");
	            
	                checker.onServerConnected();
            	}
	            // A non-200 reply is ignored, and every outcome waits five seconds before the next
	            // check.
	            Thread.sleep(5000L);
            	connection.disconnect();
        		} 
        		catch (MalformedURLException e) {
        			AppLogger.exception(e);
        			try {
        				Thread.sleep(5000L);
        			} catch (InterruptedException ie) {
        				AppLogger.exception(ie);
        			}
        		}
        		catch (IOException e) {
        			// A failed connection is logged and retried after the same five-second pause.
        			AppLogger.debugClass(AndroidNetworkMonitor.class, "AndroidNetworkMonitor::job Cannot connect to server");
            	
        		try {
        			Thread.sleep(5000L);
        		} catch (InterruptedException ie) {
        			AppLogger.exception(ie);
        		}
        			AppLogger.exception(e);
        		} catch (InterruptedException ie) {
        			AppLogger.exception(ie);
        		}
	        }
            
        	break;
        
        }

    }
}
