/*
 * Runs queued request objects one at a time, in arrival order, on a single worker thread;
 * subclasses supply processRequest and forceStop. actionLock guards the queue and carries two
 * handshakes: start waits until run has begun, and stop waits until run has left its loop.
 * Requests are handled outside the lock, so addRequest is not blocked while one is being
 * processed.
 */
package com.telrelor.api.util;

import android.util.Log;

public abstract class Synchronizer implements Runnable {
	
	private static final String THREAD_NAME = "Synchronizer";
	private final String threadName;
	
	// Constructor
	public Synchronizer() {
		this.threadName = THREAD_NAME;
	}
	public Synchronizer(String threadName) {
		this.threadName = threadName;
	}
	
	// Methods
	protected void start() 
	{
		// terminated starts true, so the first start creates the thread; calling start again while
		// it runs does nothing.
		if (terminated) {
			terminated = false;
			thread = new Thread(this, threadName);
			try {
				synchronized (actionLock) {
					thread.start();
					// The lock is held while the thread starts, so run's first notifyAll can only
					// happen after this wait releases it; start returns once the worker is
					// running.
					actionLock.wait();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void stop() 
	{		
		if (!terminated) {
			try {
				synchronized (actionLock) {
					terminated = true;
					actionLock.notifyAll();
					thread.interrupt();
					forceStop();
					// wait releases the lock so the worker can finish its current request, see
					// terminated, and send the final notifyAll that wakes this call.
					actionLock.wait();					
				}
			} catch (InterruptedException e){
			} catch (Exception e) {
				System.out.println(e);
			}
			requests.removeAll();
		}
	}
	
	// Accessors
	public boolean isTerminated() 
	{
		return terminated;
	}
	
	public final void run() 
	{
		synchronized (actionLock) {
			actionLock.notifyAll();
		}
		while (!terminated) {
			synchronized (actionLock) {
				if (requests.getCount() == 0) {
					try {
						actionLock.wait();
					} catch (Exception e) {}
					// continue rechecks terminated, since stop wakes this wait.
					continue;
				}				
				currentRequest = requests.getFirst();
				requests.removeFirst();
			}
			try {
				// An exception here is logged, and the loop goes on to the next request.
				processRequest(currentRequest);
			} catch (Exception e) {
				logException(e);
			}
			currentRequest = null;
		}
		synchronized (actionLock) {
			actionLock.notifyAll();
		}
	}
	private void logException(Exception e) {
		if (e != null && e.getMessage() != null)
			Log.e("FleetTrack", e.getMessage());
		else 
			Log.e("FleetTrack", "NullPointerException Occured");
	}
	protected void addRequest(Object request) 
	{
		synchronized (actionLock) {
			if (!terminated) {
				requests.insertToTail(request);
				actionLock.notifyAll();
			}
		}
	}
	
	protected void removeRequest(Object request) 
	{
		synchronized (actionLock) {
			// A request already being processed is no longer queued, so forceStop is asked to cut
			// it short; queued ones are removed by identity.
			if (currentRequest == request) {
				forceStop();
			} else {
				requests.remove(request);
			}
		}
	}
	
	public int getRequestCount()
	{
		return requests.getCount();
	}

	protected abstract void forceStop();
	protected abstract void processRequest(Object request) throws Exception;
	
	// Data 
	private boolean terminated = true;
	private Thread thread;
	protected final Object actionLock = new Object();
	private final LinkedList requests = new LinkedList();
	private Object currentRequest;
}
