package com.draratro.nfx.app.sfrc.activitylog.framework;

import androidx.work.impl.model.l_2;

import app.abtest.ABTestDatabase;

import com.draratro.nfx.app.sfrc.util.AppLogger;

import crypto.CampaignIdQuery;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * v selects the job: 0 drops the log table once, 1 polls the server until stopped. kind holds the
 * matching owner.
 */
public final class MonitorThread extends ThreadManager {

    public final Object kind;

    public final int v;

    public MonitorThread(LogCollector account) {
        super("flush");
        v = 0;
        kind = account;
    }

    public MonitorThread(CampaignIdQuery checker) {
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
            
        	l_2 holder = ((LogCollector) kind).logModel;
            holder.getClass();
            try {
                
            	ABTestDatabase db = (ABTestDatabase) holder.b;
                
            	// The drop runs under the database object's monitor, so other code synchronizing
            	// on it does not run at the same time.
            	synchronized (db)
                {
                    ((ABTestDatabase) holder.b).getClass();
                    db = (ABTestDatabase) holder.b;
                    String tname = (String) holder.c;
                    db.dropTable(tname);

                    ((ABTestDatabase) holder.b).getClass();
                }
            } catch (LogDatabaseException e) {
                AppLogger.exception(e);
            }

            // Closed even if the drop failed, so this job runs only once.
            close();
            break;

        default:
        
        	CampaignIdQuery checker = (CampaignIdQuery) kind;
            
        	// Both flags are re-read each round, and clearing either one ends the loop after the
        	// current check. An interrupt is only logged.
        	while (checker.networkEnabled && checker.monitoring) {
       
        		try {
	            
	        		AppLogger.debugClass(CampaignIdQuery.class, "AndroidNetworkMonitor::job Checking for server connection");
	            
	        		URL url = new URL(CampaignIdQuery.serverUrl);
	            
	        		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            
        		// Only HTTP 200 posts NETWORKCONNECTED; other codes just wait for the next round.
        		if (connection.getResponseCode() == 200)
            	{
	                AppLogger.debugClass(CampaignIdQuery.class, "AndroidNetworkMonitor::job Server connected");
	            
	                LogCore logCore = checker.logCore;
	                LogCollector account = (LogCollector) logCore.mCore;
	                account.storageThread.addEvent(EventManager$LogEvent.NETWORKCONNECTED);
            	}
	            Thread.sleep(5000L);
            	connection.disconnect();
        		} 
        		catch (MalformedURLException e) {
        			AppLogger.exception(e);
        		}
        		catch (IOException e) {
        			AppLogger.debugClass(CampaignIdQuery.class, "AndroidNetworkMonitor::job Cannot connect to server");
            	
        		try {
        			// An unreachable server is also retried only after 5 s.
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
