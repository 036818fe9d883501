/*
 * Passes 0 to BaseException and returns its message unchanged.
 */
package unnamed;

public final class SimpleException extends BaseException {
	
	public SimpleException() {
		super(0);
	}
	
	@Override
	public final String getMessage() {
		return super.getMessage();
	}
}
