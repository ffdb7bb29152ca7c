/*
 * Called by the platform when a reward should be granted.
 */
package sdk.game.shaw.able;

/**开发者调用platform接口验证发放奖励*/
public interface GameRewardListener {

	void reward();
}
