/*
 * Pairs a fixed name with an adjustable count and its creation time.
 */
package app.Errors.app;

public class StateGate {
	private final String name;
	private int counter;
	public long timestamp;

	public StateGate(String name, int amount) {
		this.name=name;
		this.counter=amount;
		this.timestamp = System.currentTimeMillis();
	}
	/**
	 * A negative i lowers the count.
	 */
	public void increase(int i) {
		counter+=i;
		
	}
	public String getName() {
		return name;
	}
	public int getCount() {
		return counter;
	}

}
