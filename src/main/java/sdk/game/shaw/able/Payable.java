/*
 * Starts a payment for a tier index, with the result delivered to the listener.
 */
package sdk.game.shaw.able;

public interface Payable {
	public void pay(int tierIndex, PayResultsListening payResultsListening);
	public interface PayResultsListening{
		public void payOk(int diamond);
		public void payFail(int tierIndex);
	}
}
