package com.quamerio.shell.xvzmappx;

import android.content.Context;
import android.widget.ProgressBar;

import com.quamerio.apn.client.NotificationMessageProvider;

/**
 * Notification provider that also tracks a ProgressBar per message id. The list is created on the
 * first add.
 */
public class CustomNotificationMessageProvider extends NotificationMessageProvider {

	private ProgressBarList pList;
	
	/**
	 * customized provider for notification
	 */
	public CustomNotificationMessageProvider(Context ctx, String _tabId,
			boolean onlyUnReadPriority) {
		super(ctx, _tabId, onlyUnReadPriority);
	}

	
	/**
	 * search a progressBar by id of the request/message it holds
	 */
	public ProgressBar findProgressBarById (long id) {
		if (pList != null && pList.getSize() > 0) {
			return pList.findProgressBarById(id);
		}
		return null;
	}
	
	public void progressBarListDebug () {
		if (pList != null) {
			pList.debug();
		}
	}
	/**
	 * add a progressbar to the search database
	 */
	public void addProgressBar (long id, ProgressBar pb) {
		// Negative ids and null bars are ignored.
		if(id < 0 || pb == null)
			return;
		if (pList == null) {
			pList = new ProgressBarList();
		}
		pList.putProgressBar(id, pb);
	}
	/**
	 * delete a progressbar with the given ID from the search database on the current activity
	 */
	public void deleteProgressBar (long id) {
		if(id < 0)
			return;
		if (pList != null) {
			pList.deleteProgressBar(id);
		}
	}
	
	/**
	 * Mark a message/request with a status
	 */
	@Override
	public synchronized void setMessageStatus (long id, int status) {
		// delete from progress bar list IF its loaded
		deleteProgressBar (id);
		// set status
		super.setMessageStatus(id, status);
	}
	
	
	/**
	 * Delete a message/request by id
	 */ 
	@Override
	public synchronized void deleteMessageById (long id) {
		// delete from progress bar list IF its loaded
		deleteProgressBar (id);
		// delete message
		super.deleteMessageById(id);
	}
}
