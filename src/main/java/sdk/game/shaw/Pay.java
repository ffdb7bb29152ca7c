/*
 * Static bridge between the game and a Payable: onCreate stores it, pay forwards a tier index and
 * remembers the listener for that index, and payOK or payFail later look that listener up. On
 * success the tier's dollar and diamond amounts are reported through OpenGame and UserData, and
 * ads may be switched off.
 */
package sdk.game.shaw;

import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.utils.Constants;

import java.util.HashMap;

import sdk.game.shaw.able.Payable;
import sdk.game.shaw.able.Payable.PayResultsListening;

public class Pay {
	private static Payable mPayable;
	private static HashMap<Integer, PayResultsListening> payListeningMap=new HashMap<Integer, PayResultsListening>();
	public static void onCreate(Payable payable){
		mPayable=payable;
	}
	public static void pay(int index,PayResultsListening listening){
		mPayable.pay(index, listening);
		// Only the first listener given for an index is kept.
		if(!payListeningMap.containsKey(index)){
			payListeningMap.put(index, listening);
		}
	};
	/** 支付成功 */
	public static void payOK(int index){
		int moneyNum=Constants.diamonds[index];
		OpenGame.pay(Constants.dollars[index], moneyNum);
		OpenGame.bonus(moneyNum, 1);
		// 设置用户所支付的钱数。
		UserData.getInstance().setPay(Constants.dollars[index]);
		if(UserData.getInstance().getNoAD()){
			// 设置不在显示广告
			OpenGame.dontShowAD();
		}
		PayResultsListening listening=payListeningMap.get(index);
		if(listening!=null){
			/** 发送消息给游戏 */
			listening.payOk(moneyNum);
		}
	}
	/** 支付失败 */
	public static void payFail(int index){
		PayResultsListening listening=payListeningMap.get(index);
		if(listening!=null){
			listening.payFail(index);
		}
	}
}
