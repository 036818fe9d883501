package unnamed;

/**
 * Puts an item into the owner's queue.
 */
public final class QueuePutTask implements Runnable {
	public final MessageSender owner;
	public final Rock7Message item;
	
	public QueuePutTask(final MessageSender sender, final Rock7Message message) {
		owner = sender;
		item = message;
	}
	
	/**
	 * Put the item to be sent.
	 */
	@Override
	public final void run() {
		try {
			// Put may block until space frees; if interrupted, the item is dropped and the
			// interrupt status restored.
			owner.queue.put(item);
		} catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
	}
}
