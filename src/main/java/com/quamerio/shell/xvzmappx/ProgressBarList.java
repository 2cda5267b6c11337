package com.quamerio.shell.xvzmappx;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * represent a list of <ID, ProgressBar> object used to find progress bar.
 */
public class ProgressBarList {
	/**
	 * Created on the first put. Until then it is null, and every reader treats null as empty.
	 */
	Map<Long, ProgressBar> pbMap;

	public int getSize () {
		if (pbMap == null)
			return 0;
		return pbMap.size();
	}
	/**
	 * add a progress bar to the map
	 */
	public synchronized void putProgressBar(long id, ProgressBar p) {
		// Negative ids and null bars are ignored. A repeated id replaces the earlier bar.
		if (id < 0 || p == null)
			return;
		if (pbMap == null) {
			pbMap = new HashMap<Long, ProgressBar>();
		}
		synchronized(pbMap) {
			pbMap.put(Long.valueOf(id), p);
		}
	}
	/**
	 * delete the progress bar by id
	 */
	public synchronized void deleteProgressBar(long _id) {
		// Negative ids are ignored. Removing an unknown id does nothing.
		if(_id < 0)
			return;
		if (pbMap != null && pbMap.size() > 0) {
			synchronized(pbMap) {
				pbMap.remove(Long.valueOf(_id));
			}
		}
	}
	
	/**
	 * Find a progress bar by id.
	 */
	public ProgressBar findProgressBarById(long _id) {
		// Boxes the id and delegates to the Long overload.
		return findProgressBarById(Long.valueOf(_id));
	}
	
	/**
	 * find a progress bar by id.
	 * @return null if not found.
	 */
	public ProgressBar findProgressBarById(Long _id) {
		// Returns null for a null id, an empty list or an unknown id.
		if (_id == null || pbMap == null)
			return null;
		return pbMap.get(_id);
	}
	public void debug () {
		if (pbMap == null) {
			return;
		}
		Set<Long> s = pbMap.keySet();
		Iterator<Long> i = s.iterator();
		while (i.hasNext()) {
			Long k = i.next();
			pbMap.get(k);
		}
	}

	/**
	 * Pairs an id with its ProgressBar.
	 */
	class CustomProgressBar {
		/**
		 * progress bar object
		 */
		private ProgressBar p;
		/**
		 * id of the progress bar
		 */
		long id;
		
		public CustomProgressBar(long _id, ProgressBar _p) {
			p = _p;
			id = _id;
		}
		public ProgressBar getP() {
			return p;
		}
		public void setP(ProgressBar p) {
			this.p = p;
		}
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		
	}
}
