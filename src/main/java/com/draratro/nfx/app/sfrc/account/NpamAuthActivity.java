/*
 * Runs account authentication and sign-in. onCreate initializes NpAccountAPI, then starts
 * NpamInitializeTask behind a progress dialog. startAuthRequest launches the activity that handles
 * the account ACTION intent with request code 1, and onActivityResult turns the returned ticket
 * into an SEN sign-in through the application's AccountController. The static initState is shared
 * by every instance and holds 0 only between markInitialized and a successful release in
 * onDestroy, so release runs only after initialization was recorded. Before any error dialog is
 * shown or finish() runs, the activity result has already been set.
 */
package com.draratro.nfx.app.sfrc.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.drm.DrmManagerClient;
import android.os.Bundle;
import android.view.Window;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.NpamErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.util.EncodeUtil;
import com.draratro.nfx.app.sfrc.util.LogUtil;
import com.draratro.snei.np.android.account.NpAccountAPI;
import com.draratro.snei.np.android.account.exception.AccountManagerException;

import java.util.Arrays;
import java.util.List;

public class NpamAuthActivity extends BaseActivity
{
	/**
	 * Reason codes that get the sign-in incident dialog instead of the generic error; the raw List
	 * holds boxed Integers, so contains(reasonCode) matches through Integer.equals after
	 * autoboxing.
	 */
	private static final List signInErrorCodes = Arrays.asList(-2147311104, -2147311103, -2147311102, -2147311101);
	/**
	 * Shared by all instances: 0 means initialized and due for release, while the nonzero value is
	 * the state before markInitialized and after a successful release in onDestroy.
	 */
	static int initState = -2013134847;

	// Records that NPAM has been initialized
	static int markInitialized()
	{
		initState = 0;
		return 0;
	}

	/**
	 * Sends request 5 with the console ID and fixed service values under the extras uob, dXu and
	 * mbi, and the reply comes back to onActivityResult under request code 1. If no activity
	 * handles the action, the result is set to canceled and an unexpected-error dialog is shown,
	 * without finishing.
	 */
	static void startAuthRequest(final NpamAuthActivity activity)
	{
		Intent intent = new Intent("com.draratro.snei.np.android.account.ACTION");
		intent.putExtra("request", 5);
		intent.putExtra("uob", getConsoleId(activity));
		// getConsoleId runs again here, so a second DRM client is created and released just for
		// this log line.
		LogUtil.debug(activity, "Console ID : " + getConsoleId(activity));
		intent.putExtra("dXu", "NP_SERVICE_ID_PLACEHOLDER");
		intent.putExtra("mbi", "urn:service-entity:np");
		try
		{
			activity.startActivityForResult(intent, 1);
		}
		catch (ActivityNotFoundException e)
		{
			LogUtil.debug(activity, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
			activity.setResult(Activity.RESULT_CANCELED, null);
			new com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogHelper().showDialog(activity, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
		}
	}

	/**
	 * Returns the text after the 18-character prefix of the first DRM engine name starting with
	 * "Marlin BB plug-in/", so "Marlin BB plug-in/ABC" gives "ABC"; when no engine matches, the
	 * result is an empty string.
	 */
	private static String getConsoleId(final Context context)
	{
		final DrmManagerClient cli = new DrmManagerClient(context);
		try
		{
			for (String engine : cli.getAvailableDrmEngines())
			{
				// The length check rejects a bare prefix, so a match never yields an empty ID.
				if (engine.startsWith("Marlin BB plug-in/") && engine.length() > 18)
				{
					return engine.substring(18);
				}
			}
		}
		finally
		{
			// Runs even on the early return inside the loop, so the client is released on every
			// path.
			cli.release();
		}

		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content view is added, so this stays near
		// the top of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LogUtil.debug(this, "onCreate()");

		// Please Call NP Account initialize method
		try
		{
			// Initialization must succeed before the progress dialog and NpamInitializeTask start;
			// on failure the method returns without starting them and leaves initState unchanged.
			NpAccountAPI.INSTANCE.initialize(this);
		}
		catch (AccountManagerException e)
		{
			LogUtil.debug(this, "AccountManagerException : " + e.getMessage());
			LogUtil.debug(this, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
			setResult(Activity.RESULT_CANCELED, null);
			new com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogHelper().showDialog(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
			return;
		}
		LogUtil.debug(this, "1st NPAM initialize : " + initState);
		new  com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialogHelper().show(this, R.string.progress_initialize);
		new NpamInitializeTask(this).execute();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy()
	{
		LogUtil.debug(this, "onDestroy()");

		// Release happens only when initState records initialization; if release throws, initState
		// stays 0, so a later onDestroy of any instance tries release again.
		if (initState == 0)
		{
			try
			{
				// Keeps the catch below valid even if release() declares no exception
				if (false)
				{
					throw (AccountManagerException) null;
				}
				NpAccountAPI.INSTANCE.release(this);
			}
			catch (AccountManagerException e)
			{
				LogUtil.debug(this, "AccountManagerException : " + e.getMessage());
				LogUtil.debug(this, "ActivityNotFoundException NPAM is disabled : " + e.getMessage());
				setResult(Activity.RESULT_CANCELED, null);
				new com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogHelper().showDialog(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, null);
				super.onDestroy();
				return;
			}
			LogUtil.debug(this, "NPAM release");
			// Reset so that no later instance releases again until markInitialized runs.
			initState = -2013134847;
		}
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		LogUtil.debug(this, "onActivityResult");
		LogUtil.debug(this,"requestCode:" + requestCode + "  resultCode:" + resultCode);
		// The child's result is forwarded as this activity's result up front; the branches below
		// override it only on cancellation.
		setResult(resultCode, data);

		//dataがnullの時はここで終了
		if (data == null)
		{
			LogUtil.debug(this, "NPAM AuthRequest failed data is null");
			finish();
			return;
		}
		switch (requestCode)
		{
			// Request code 1 is the one startAuthRequest uses.
			case 1:
				if (resultCode == Activity.RESULT_OK)
				{
					String Eli = data.getStringExtra("Eli");
					byte[] senTicket = null;

					try {
						// On failure the reason code goes to NpamErrorHandler and the break skips
						// the sign-in, keeping the forwarded RESULT_OK result.
						senTicket = NpAccountAPI.INSTANCE.getAuthResultTicketData(Eli);
					} catch (AccountManagerException e) {

						LogUtil.debug(this, "NpAccountAPIException :" + e.getMessage());
						NpamErrorHandler.handleReasonCode(this, e.getReasonCode());

						break;
					}

					AccountController http = (SocialifeApplication.from(this.getApplication())).getAccountController();

					new com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialogHelper().show(this, R.string.progress_communicate);
					// The ticket bytes are encoded with EncodeUtil and passed with an empty third
					// argument; SenSignInListener receives the outcome.
					http.signIn(ServiceType.SEN, EncodeUtil.encode(senTicket), "", new SenSignInListener(this));

				} else {
					LogUtil.debug(this, "NPAM AuthRequest failed");

					// A missing extra reads as 0, which matches neither the cancel code nor the
					// listed codes, so it gets the unexpected-error dialog.
					int reasonCode = data.getIntExtra("Bvr", 0);
					LogUtil.debug(this, "reasonCode: " + reasonCode);
					// This reason code is treated as a user cancel: the result becomes
					// RESULT_CANCELED with no data and the activity finishes without any dialog.
					if(reasonCode == -2013200366)
					{
						LogUtil.debug(this, "NPAM AuthRequest is canceled");
						setResult(Activity.RESULT_CANCELED, null);
						finish();
						return;
					}
					if(signInErrorCodes.contains(reasonCode))
					{
						new com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogHelper().showDialog(this, DialogID.SEN_IN_INCIDENT_SITUATION, R.string.error_fail_to_signin_sen, false, new SignInIncidentDialogListener(this));
					}
					else
					{
						new com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogHelper().showDialog(this, DialogID.ERROR_MESSAGE, R.string.error_unexpected, false, new UnexpectedErrorDialogListener(this));
					}
				}
				break;
			default:
				break;
		}
	}
}
