package wyd.adapter;

/**
 * A delegate that also takes named calls such as "onExit".
 */
public interface IOthersDelegate {
	void onOthers(String strFuncName, Object[] aryParam);
}
