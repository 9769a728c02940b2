/*
 * Builds analytics click events for the app's screens and passes them to the tracking library.
 * There is one static nested class per screen, and none of them is instantiated. Each
 * createForActivity hands a fixed page name to the given IUTPage's createPage. Each trigger method
 * pairs a fixed control name with an argument string of comma-separated key=value pairs built by
 * String.format, then calls EtaoTBS.Adv.ctrlClicked with CT.Button. PopupPage instead calls
 * TBS.Adv.ctrlClicked directly and names the page "Page_PopUp" itself. The only shared state is
 * sSpmData, filled once when the class loads.
 */
package com.taobao.sns.usertrack;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member here and in the nested classes is static, so callers go straight to a nested class,
 * e.g. AutoUserTrack.HomePage.triggerScan(), without creating any object.
 */
public class AutoUserTrack {

	/**
	 * Maps a page key to its spm code. The keys are createPage names used below with a "Page_"
	 * prefix: HomePage's "etaohome" matches "Page_etaohome" and CartPage's "ShoppingCart" matches
	 * "Page_ShoppingCart". Pages such as Discuss, Message or UserProfile have no entry, so
	 * HashMap.get returns null for them. The field is public and mutable, so any code can add or
	 * replace entries after loading.
	 */
	public static Map<String, String> sSpmData = new HashMap<String, String>();

	static {
		// Runs once at class load, before any method of AutoUserTrack can be used. All 13 keys put
		// here are distinct, so no put overwrites an earlier one.
		sSpmData.put("Page_etaohome", "1002.7809662");
		sSpmData.put("Page_Community", "1002.7803872");
		sSpmData.put("Page_Topic", "1002.7803873");

		sSpmData.put("Page_SuperHighRebate", "1002.7803879");
		sSpmData.put("Page_UserCenter", "1002.7803877");
		sSpmData.put("Page_etaonine", "1002.7821832");
		sSpmData.put("Page_Collect", "1002.7803878");
		sSpmData.put("Page_NewuserExclusive", "1002.7904545");
		sSpmData.put("Page_ShoppingCart", "1002.8040266");
		sSpmData.put("Page_SearchInput", "1002.8037780");
		sSpmData.put("Page_SearchResult", "1002.8037892");

		sSpmData.put("Page_Category", "1002.8037846");
		sSpmData.put("Page_Guess", "1002.8037877");
	}

	/**
	 * triggerReturn and triggerMore fix the control name and use the two-argument ctrlClicked
	 * form, which has no argument string.
	 */
	public static void triggerReturn() {
		EtaoTBS.Adv.ctrlClicked(CT.Button, "Return");
	}

	public static void triggerMore() {
		EtaoTBS.Adv.ctrlClicked(CT.Button, "More");
	}

	/**
	 * buttonName goes to ctrlClicked unchanged, not through String.format, so a null arrives as
	 * null rather than as the text "null".
	 */
	public static void triggerCommon(String buttonName) {
		EtaoTBS.Adv.ctrlClicked(CT.Button, buttonName);
	}

	/**
	 * Page_UserProfile
	 */
	public static class UserProfilePage {

		/**
		 * Registers the page as "UserProfile"; sSpmData has no "Page_UserProfile" key.
		 */
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("UserProfile");
		}

		/**
		 * Example: ("12", "like") gives arg1 "discuss_id=12,type_name=like". String.format writes
		 * a null argument as the text "null", so every key always appears even when an id is
		 * missing. Values are inserted as given, with no escaping.
		 */
		public static void triggerAction(String discuss_id, String type_name) {
			String ctrlName = "Action";
			String arg1 = String.format("discuss_id=%s,type_name=%s",
					discuss_id, type_name);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Keys follow the format order, not importance: tab_name first, then topic_id, then
		 * discuss_id.
		 */
		public static void triggerDiscussItem(String tab_name, String topic_id,
				String discuss_id) {
			String ctrlName = "DiscussItem";
			String arg1 = String.format(
					"tab_name=%s,topic_id=%s,discuss_id=%s", tab_name,
					topic_id, discuss_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Sends "More" through the three-argument form with an empty argument string. The
		 * top-level triggerMore uses the two-argument form instead.
		 */
		public static void triggerMore() {
			String ctrlName = "More";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTab(String tab_name) {
			String ctrlName = "Tab";
			String arg1 = String.format("tab_name=%s", tab_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussGoShare(String discuss_id,
				String topic_id) {
			String ctrlName = "DiscussGoShare";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The same "Digg" control name and key order are also sent by TopicPage, TemplatePage and
		 * DiscussPage, and these calls pass no page name themselves. Example: ("7", "3", "up")
		 * gives "discuss_id=7,topic_id=3,type=up".
		 */
		public static void triggerDigg(String discuss_id, String topic_id,
				String type) {
			String ctrlName = "Digg";
			String arg1 = String.format("discuss_id=%s,topic_id=%s,type=%s",
					discuss_id, topic_id, type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		/**
		 * is_succ is a String, not a boolean, so the caller decides its text. The four keys always
		 * come in the order target, is_succ, topic_id, discuss_id.
		 */
		public static void triggerDiscussShareRes(String target, String is_succ,
				String topic_id, String discuss_id) {
			String ctrlName = "DiscussShareRes";
			String arg1 = String.format(
					"target=%s,is_succ=%s,topic_id=%s,discuss_id=%s", target,
					is_succ, topic_id, discuss_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	/**
	 * User页面
	 */
	public static class UserCenterPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("UserCenter");
		}

		/**
		 * is_login is passed as text. BottomNav and MidNav build identical argument strings and
		 * differ only in control name.
		 */
		public static void triggerBottomNav(String enkey, String name,
				String is_login) {
			String ctrlName = "BottomNav";
			String arg1 = String.format("enkey=%s,name=%s,is_login=%s", enkey,
					name, is_login);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerMidNav(String enkey, String name,
				String is_login) {
			String ctrlName = "MidNav";
			String arg1 = String.format("enkey=%s,name=%s,is_login=%s", enkey,
					name, is_login);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Like the nav methods above, but without the is_login key.
		 */
		public static void triggerRebateNav(String enkey, String name) {
			String ctrlName = "RebateNav";
			String arg1 = String.format("enkey=%s,name=%s", enkey, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The method and control names differ: this sends "Setup", with no argument string.
		 */
		public static void triggerSettingButton() {
			String ctrlName = "Setup";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}

		/**
		 * Sends "WholeOrder" through the two-argument form, with no argument string.
		 */
		public static void triggerAllRebateButton() {
			String ctrlName = "WholeOrder";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}

		/**
		 * Each Tab* method sends a fixed control name with an empty argument string. The same four
		 * names are also sent from TemplatePage, CommunityPage and HomePage.
		 */
		public static void triggerTabCommunity() {
			String ctrlName = "TabCommunity";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabHome() {
			String ctrlName = "TabHome";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabUserCenter() {
			String ctrlName = "TabUserCenter";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabRebate() {
			String ctrlName = "TabRebate";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class TopicPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Topic");
		}

		/**
		 * Builds the same "discuss_id=...,type_name=..." string as UserProfilePage.triggerAction
		 * and DiscussPage.triggerAction.
		 */
		public static void triggerAction(String discuss_id, String type_name) {

			String ctrlName = "Action";

			String arg1 = String.format("discuss_id=%s,type_name=%s",
					discuss_id, type_name);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: "42" gives "topic_id=42". PostPage.triggerPublish uses the same "Publish"
		 * control name with different keys.
		 */
		public static void triggerPublish(String topic_id) {
			String ctrlName = "Publish";
			String arg1 = String.format("topic_id=%s", topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTab(String tab_name) {
			String ctrlName = "Tab";
			String arg1 = String.format("tab_name=%s", tab_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * A share of a whole topic carries only topic_id. Discussion shares use
		 * triggerDiscussGoShare, which adds discuss_id.
		 */
		public static void triggerTopicGoShare(String topic_id) {
			String ctrlName = "TopicGoShare";
			String arg1 = String.format("topic_id=%s", topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Result of a topic share: e.g. ("t1", "1", "42") gives "target=t1,is_succ=1,topic_id=42".
		 */
		public static void triggerTopicShareRes(String target, String is_succ,
				String topic_id) {
			String ctrlName = "TopicShareRes";
			String arg1 = String.format("target=%s,is_succ=%s,topic_id=%s",
					target, is_succ, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * discuss_id comes before topic_id here, the same order used by the OpenCmt strings in
		 * TemplatePage and DiscussPage.
		 */
		public static void triggerOpenCmt(String discuss_id, String topic_id) {
			String ctrlName = "OpenCmt";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussGoShare(String discuss_id,
				String topic_id) {
			String ctrlName = "DiscussGoShare";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDigg(String discuss_id, String topic_id,
				String type) {
			String ctrlName = "Digg";
			String arg1 = String.format("discuss_id=%s,topic_id=%s,type=%s",
					discuss_id, topic_id, type);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussShareRes(String target, String is_succ,
				String topic_id, String discuss_id) {
			String ctrlName = "DiscussShareRes";
			String arg1 = String.format(
					"target=%s,is_succ=%s,topic_id=%s,discuss_id=%s", target,
					is_succ, topic_id, discuss_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void trigger() {
			String ctrlName = "";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

	public static class TemplatePage {

		/**
		 * Registers as "Template"; sSpmData has no matching key.
		 */
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Template");
		}

		public static void triggerDigg(String discuss_id, String topic_id,
				String type) {
			String ctrlName = "Digg";
			String arg1 = String.format("discuss_id=%s,topic_id=%s,type=%s",
					discuss_id, topic_id, type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussGoShare(String discuss_id,
				String topic_id) {
			String ctrlName = "DiscussGoShare";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussShareRes(String target,
				String is_succ, String topic_id, String discuss_id) {
			String ctrlName = "DiscussShareRes";
			String arg1 = String.format(
					"target=%s,is_succ=%s,topic_id=%s,discuss_id=%s", target,
					is_succ, topic_id, discuss_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Sends the lower-case control name "gototop" with an empty argument string.
		 */
		public static void triggergototop() {
			String ctrlName = "gototop";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerOpenCmt(String discuss_id, String topic_id) {
			String ctrlName = "OpenCmt";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerReturn() {
			String ctrlName = "Return";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * TabCart appears only in this class. The other Tab* names match those in UserCenterPage,
		 * CommunityPage and HomePage.
		 */
		public static void triggerTabCart() {
			String ctrlName = "TabCart";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabCommunity() {

			String ctrlName = "TabCommunity";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabHome() {
			String ctrlName = "TabHome";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabRebate() {
			String ctrlName = "TabRebate";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabUserCenter() {
			String ctrlName = "TabUserCenter";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Lets the caller pick the control name, while arg1 is always the empty string, the same
		 * as the fixed Tab* methods above.
		 */
		public static void triggerTabByName(String buttonName) {
			EtaoTBS.Adv.ctrlClicked(CT.Button, buttonName, "");
		}

	}

	public static class GuessPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Guess");
		}

		/**
		 * Example: ("hot", "1001", "x") gives "nav_tab=hot,nid=1001,name=x". SuperHighRebatePage
		 * and EtaoninePage build the same string, while HomePage's version adds rebate_type.
		 */
		public static void triggerRebateItem(String nav_tab, String nid,
				String name) {
			String ctrlName = "RebateItem";
			String arg1 = String.format("nav_tab=%s,nid=%s,name=%s", nav_tab,
					nid, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class CategoryPage {

		/**
		 * Only registers the page; this class sends no click events.
		 */
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Category");
		}

	}

	public static class CartPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("ShoppingCart");
		}

		/**
		 * The control name is "CartsGoShare", while the matching result event in triggerShareRes
		 * is "CartShareRes".
		 */
		public static void triggerGoShare(String url) {
			String ctrlName = "CartsGoShare";
			String arg1 = String.format("url=%s", url);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		/**
		 * Example: ("t1", "0", "u1") gives "target=t1,is_succ=0,url=u1".
		 */
		public static void triggerShareRes(String target, String is_succ,
				String url) {
			String ctrlName = "CartShareRes";
			String arg1 = String.format("target=%s,is_succ=%s,url=%s", target,
					is_succ, url);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	/**
	 * Sends the same two filter events, with the same strings, as the filter methods in
	 * SearchResultPage, but it has no createForActivity.
	 */
	public static class SearchResult {
		public static void triggerFilterReset() {
			String ctrlName = "FilterReset";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}

		/**
		 * The serverList parameter is written under the key "service". Example: ("0-100", "a|b",
		 * "c1") gives "price=0-100,service=a|b,cate=c1".
		 */
		public static void triggerFilterConfirm(String price, String serverList, String cate) {
			String ctrlName = "FilterConfirm";
			String arg1 = String.format("price=%s,service=%s,cate=%s", price, serverList, cate);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	/**
	 * Every method here passes the page name "Page_PopUp" in its TBS.Adv.ctrlClicked call, so
	 * popup events carry an explicit page name. This class has no createForActivity.
	 */
	public static class PopupPage {

		// ===========分享===============
		public static void triggerShareSina(String url) {
			// The share methods all carry the shared url, e.g. "url=u1". Paste and Cancel below
			// also add the target.
			String ctrlName = "ShareSina";
			String arg1 = String.format("url=%s", url);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		public static void triggerShareCopyTaoKouLing(String url) {
			String ctrlName = "ShareCopyTaoKouLing";
			String arg1 = String.format("url=%s", url);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		/**
		 * The target parameter is written under the key "platform". Example: ("u1", "p2") gives
		 * "url=u1,platform=p2".
		 */
		public static void triggerSharePaste(String url, String target) {
			String ctrlName = "SharePaste";
			String arg1 = String.format("url=%s,platform=%s", url, target);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		public static void triggerShareCancel(String url, String target) {
			String ctrlName = "ShareCancel";
			String arg1 = String.format("url=%s,platform=%s", url, target);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		// ==========淘口令===============
		public static void triggerTaoKouLingCancel(String url) {
			// Cancel and Ok for the TaoKouLing dialog differ only in control name and both carry
			// "url=<url>".
			String ctrlName = "TaoKouLingCancel";
			String arg1 = String.format("url=%s", url);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		public static void triggerTaoKouLingOk(String url) {
			String ctrlName = "TaoKouLingOk";
			String arg1 = String.format("url=%s", url);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		// =========收藏=================
		public static void triggerCollect() {
			// Sends "CollectSee" with no argument string. HomePage.triggerCollect sends "Collect"
			// through EtaoTBS instead.
			String ctrlName = "CollectSee";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerCollectCalcel() {
			// Sends "CollectCancel" with no argument string.
			String ctrlName = "CollectCancel";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		// =======评价================

		public static void triggerEvaluateGood() {
			// The three Evaluate* methods differ only in control name and send no argument string.
			String ctrlName = "EvaluateGood";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerEvaluateBad() {
			String ctrlName = "EvaluateBad";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerEvaluateBusy() {
			String ctrlName = "EvaluateBusy";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerPrivilegeFirst(String title) {
			// PrivilegeFirst and PrivilegeSecond differ only in control name and both send
			// "title=<title>".
			String ctrlName = "PrivilegeFirst";
			String arg1 = String.format("title=%s", title);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		public static void triggerPrivilegeSecond(String title) {
			String ctrlName = "PrivilegeSecond";
			String arg1 = String.format("title=%s", title);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		// ===== 详情 ===========
		public static void triggerRebateDetail() {
			// RebateDetail and DetailClose send no argument string.
			String ctrlName = "RebateDetail";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerDetailClose() {
			String ctrlName = "DetailClose";
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName);
		}

		public static void triggerPageInfoDialogButton(String buttonName, String title) {
			// The control name comes from the caller and the argument holds only the title.
			// Example: ("Ok", "Rules") sends control "Ok" with "title=Rules".
			String ctrlName = buttonName;
			String arg1 = String.format("title=%s", title);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}

		// ===== 优惠券 ===========
		public static void triggerCouponDialog(String scenario, int code, String buttonName) {
			// The string order differs from the parameter order: button comes first. Example:
			// ("open", 2, "close") gives "button=close,scenario=open,code=2". code is an int
			// written with %d.
			String ctrlName = "CouponDialog";
			String arg1 = String.format("button=%s,scenario=%s,code=%d", buttonName, scenario, code);
			TBS.Adv.ctrlClicked("Page_PopUp", CT.Button, ctrlName, arg1);
		}
	}

	public static class CollectPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Collect");
		}

		/**
		 * Delete and Item share the format "item_id=<id>", so only the control name tells them
		 * apart.
		 */
		public static void triggerDelete(String item_id) {
			String ctrlName = "Delete";
			String arg1 = String.format("item_id=%s", item_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerItem(String item_id) {
			String ctrlName = "Item";
			String arg1 = String.format("item_id=%s", item_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class NewUserPage {
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("NewuserExclusive");
		}

		/**
		 * Sends the control name "commodi". Example: ("top", "u1") gives "locate=top,url=u1".
		 */
		public static void triggerClick(String locate, String url) {
			String ctrlName = "commodi";
			String arg1 = String.format("locate=%s,url=%s", locate, url);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class CallUpPage {
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("CallUp");
		}

		/**
		 * Passes the caller's control name through the two-argument form, with no argument string.
		 */
		public static void triggerCall(String ctrName) {
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrName);
		}
	}

	public static class CommunityPage {
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Community");
		}

		/**
		 * Avatar carries no user id. triggerUserAvatar below sends "UserAvatar" with
		 * "user_id=<id>".
		 */
		public static void triggerAvatar() {
			String ctrName = "Avatar";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrName, arg1);
		}

		/**
		 * Three ids in fixed order: ("w1", "f2", "t3") gives
		 * "wanke_feed_id=w1,feed_id=f2,template_id=t3".
		 */
		public static void triggerItem(String wanke_feed_id, String feed_id, String template_id) {
			String ctrName = "Item";
			String arg1 = String.format("wanke_feed_id=%s,feed_id=%s,template_id=%s", wanke_feed_id, feed_id,
					template_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrName, arg1);
		}

		public static void triggerLoadMore() {
			String ctrlName = "LoadMore";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerMsg() {
			String ctrlName = "Msg";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerScrollStop(String todo) {
			String ctrlName = "ScrollStop";
			String arg1 = String.format("todo=%s", todo);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: ("s9", "n") gives "site_id=s9,name=n".
		 */
		public static void triggerSite(String site_id, String name) {
			String ctrlName = "Site";
			String arg1 = String.format("site_id=%s,name=%s", site_id, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerUserAvatar(String user_id) {
			String ctrlName = "UserAvatar";
			String arg1 = String.format("user_id=%s", user_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabCommunity() {
			String ctrlName = "TabCommunity";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabHome() {
			String ctrlName = "TabHome";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabRebate() {
			String ctrlName = "TabRebate";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerTabUserCenter() {
			String ctrlName = "TabUserCenter";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class DiscussPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Discuss");
		}

		public static void triggerAction(String discuss_id, String type_name) {
			String ctrlName = "Action";
			String arg1 = String.format("discuss_id=%s,type_name=%s",
					discuss_id, type_name);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * CloseCmt, OpenCmt and ReCmt in this class all build "discuss_id=...,topic_id=..." in
		 * that order.
		 */
		public static void triggerCloseCmt(String discuss_id, String topic_id) {
			String ctrlName = "CloseCmt";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerMore() {
			String ctrlName = "More";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerOpenCmt(String discuss_id, String topic_id) {
			String ctrlName = "OpenCmt";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerReCmt(String discuss_id, String topic_id) {
			String ctrlName = "ReCmt";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Submit puts topic_id before discuss_id, the reverse of the OpenCmt, CloseCmt and ReCmt
		 * strings in this class. Example: ("42", "7") gives "topic_id=42,discuss_id=7".
		 */
		public static void triggerSubmit(String topic_id, String discuss_id) {
			String ctrlName = "Submit";
			String arg1 = String.format("topic_id=%s,discuss_id=%s", topic_id,
					discuss_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDigg(String discuss_id, String topic_id,
				String type) {
			String ctrlName = "Digg";
			String arg1 = String.format("discuss_id=%s,topic_id=%s,type=%s",
					discuss_id, topic_id, type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerDiscussGoShare(String discuss_id,
				String topic_id) {
			String ctrlName = "DiscussGoShare";
			String arg1 = String.format("discuss_id=%s,topic_id=%s",
					discuss_id, topic_id);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerDiscussShareRes(String target, String is_succ,
				String topic_id, String discuss_id) {
			String ctrlName = "DiscussShareRes";
			String arg1 = String.format(
					"target=%s,is_succ=%s,topic_id=%s,discuss_id=%s", target,
					is_succ, topic_id, discuss_id);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class HomePage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("etaohome");
		}

		/**
		 * Example: ("hot", "2", "u1") gives "nav_tab=hot,locate=2,url=u1".
		 */
		public static void triggerBanner(String nav_tab, String locate,
				String url) {
			String ctrlName = "Banner";
			String arg1 = String.format("nav_tab=%s,locate=%s,url=%s", nav_tab,
					locate, url);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The key Entry_name keeps its capital E as written. Example: ("1", "u1", "e") gives
		 * "locate=1,url=u1,Entry_name=e".
		 */
		public static void triggerEntrycombo(String locate, String url,
				String Entry_name) {
			String ctrlName = "Entrycombo";
			String arg1 = String.format("locate=%s,url=%s,Entry_name=%s",
					locate, url, Entry_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: ("hot", "u1", "3") gives "nav_tab=hot,url=u1,position=3".
		 */
		public static void triggerFixColumn(String nav_tab, String url,
				String position) {
			String ctrlName = "FixColumn";
			String arg1 = String.format("nav_tab=%s,url=%s,position=%s",
					nav_tab, url, position);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerMyMsg() {
			String ctrlName = "MyMsg";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The same keys as GuessPage.triggerRebateItem, except that url takes the place of nid.
		 */
		public static void triggerRebateActivity(String nav_tab, String url,
				String name) {
			String ctrlName = "RebateActivity";
			String arg1 = String.format("nav_tab=%s,url=%s,name=%s", nav_tab,
					url, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerRebateActivityMore() {
			String ctrlName = "RebateActivityMore";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The method and control names differ: this sends "bannerClick", with pageId under the key
		 * "id".
		 */
		public static void triggerSavingActivity(String pageId) {
			String ctrlName = "bannerClick";
			String arg1 = String.format("id=%s", pageId);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * A null pageId sends nothing at all. A non-null one sends "itemClick" with the position,
		 * e.g. ("p1", 3) gives "id=p1,pos=3". This is the only null check in the file.
		 */
		public static void triggerSavingActivityMore(String pageId, int num) {
			if (pageId != null) {
				String ctrlName = "itemClick";
				String arg1 = String.format("id=%s,pos=%d", pageId, num);
				EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
			}
		}

		/**
		 * Example: ("hot", "r", "1001", "x") gives "nav_tab=hot,rebate_type=r,nid=1001,name=x".
		 */
		public static void triggerRebateItem(String nav_tab, String rebate_type,
				String nid, String name) {
			String ctrlName = "RebateItem";
			String arg1 = String.format(
					"nav_tab=%s,rebate_type=%s,nid=%s,name=%s", nav_tab,
					rebate_type, nid, name);

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerScan() {
			String ctrlName = "Scan";
			String arg1 = "";

			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerSearchBox() {
			String ctrlName = "SearchBox";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerTabCommunity() {
			String ctrlName = "TabCommunity";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerTabRebate() {
			String ctrlName = "TabRebate";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerTabHome() {
			String ctrlName = "TabHome";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerTabUserCenter() {
			String ctrlName = "TabUserCenter";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: ("1", "u1") gives "locate=1,url=u1".
		 */
		public static void triggerNewuserPrivilege(String locate, String url) {
			String ctrlName = "NewuserPrivilege";
			String arg1 = String.format("locate=%s,url=%s", locate, url);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Sends "0yuanDraw" through the two-argument form, with no argument string.
		 */
		public static void triggerZeroDraw() {
			String ctrlName = "0yuanDraw";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}

		public static void triggerCollect() {
			String ctrlName = "Collect";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}
		/**
		 * Sends control "chaojifantab" with the caller's position as text, e.g. "2" gives "pos=2".
		 */
		public static void triggerTab(String pos) {
			String ctrlName = "chaojifantab";
			String arg1 = String.format("pos=%s", pos);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
		/**
		 * Sends "chaojifantableimutab" with no argument string.
		 */
		public static void triggerCategoryChoose() {
			String ctrlName = "chaojifantableimutab";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}
		/**
		 * Sends control "leimu" with the caller's value, e.g. "v" gives "value=v".
		 */
		public static void triggerCategory(String value) {
			String ctrlName = "leimu";
			String arg1 = String.format("value=%s", value);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class MessagePage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Message");
		}

		public static void triggerMsgSet() {
			String ctrlName = "MsgSet";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: "all" gives "name=all".
		 */
		public static void triggerMsgTab(String name) {
			String ctrlName = "MsgTab";
			String arg1 = String.format("name=%s", name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

	public static class MyAccountUpdatePage {

		/**
		 * Only registers the page; this class sends no click events.
		 */
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("MyAccountUpdate");
		}
	}

	public static class RebatePage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Rebate");
		}

		public static void triggerTabCommunity() {
		}

		public static void triggerTabHome() {
		}

		public static void triggerTabRebate() {
		}

		public static void triggerTabUserCenter() {
		}
	}

	public static class MyLoginPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("MyLogin");
		}

		/**
		 * ForgetPwd and Register both send an empty argument string.
		 */
		public static void triggerForgetPwd() {
			String ctrlName = "ForgetPwd";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerRegister() {
			String ctrlName = "Register";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class MyMsgSetPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("MyMsgSet");
		}

		/**
		 * Each method in this class sends its own control name with "type=<type>", so all six
		 * settings share one argument format.
		 */
		public static void triggerAlarm(String type) {
			String ctrlName = "Alarm";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerCommunity(String type) {
			String ctrlName = "Community";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerCoupon(String type) {
			String ctrlName = "Coupon";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerShake(String type) {
			String ctrlName = "Shake";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerSystem(String type) {
			String ctrlName = "System";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerResident(String type) {
			String ctrlName = "Resident";
			String arg1 = String.format("type=%s", type);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

	public static class PostPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Post");
		}

		public static void triggerPreView() {
			String ctrlName = "PreView";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		/**
		 * The pics parameter is written under the key "pic_number". Example: ("text", "3") gives
		 * "type=text,pic_number=3".
		 */
		public static void triggerPublish(String type, String pics) {
			String ctrlName = "Publish";
			String arg1 = String.format("type=%s,pic_number=%s", type, pics);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerSelectPhoto() {
			String ctrlName = "SelectPhoto";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

	}

	public static class ScanPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Scan");
		}

		public static void triggerAlbum() {
			String ctrlName = "Album";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerCancel() {
			String ctrlName = "Cancel";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		/**
		 * Flash on and off are separate control names, not one name with a state argument.
		 */
		public static void triggerFlashOff() {
			String ctrlName = "FlashOff";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerFlashOn() {
			String ctrlName = "FlashOn";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class SearchInputPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("SearchInput");
		}

		public static void triggerClearHistory() {
			String ctrlName = "ClearHistory";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Sends "History". History, Search and Suggest all send "keyword=<keyword>" and differ
		 * only in control name.
		 */
		public static void triggerHistoryItem(String keyword) {
			String ctrlName = "History";
			String arg1 = String.format("keyword=%s", keyword);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerSearch(String keyword) {
			String ctrlName = "Search";
			String arg1 = String.format("keyword=%s", keyword);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerSuggest(String keyword) {
			String ctrlName = "Suggest";
			String arg1 = String.format("keyword=%s", keyword);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * from is an int written with %d. Example: ("x", 1) gives "keyword=x,from=1".
		 */
		public static void triggerRelatedWords(String keyword, int from) {
			String ctrlName = "RelatedWords";
			String arg1 = String.format("keyword=%s,from=%d", keyword, from);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerReturn() {
			String ctrlName = "Return";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
	}

	public static class SearchResultPage {
		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("SearchResult");
		}

		public static void triggerSortByHot() {
			String ctrlName = "Hot";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerSortBySale() {
			String ctrlName = "Sale";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * sort is passed as text under the key "sort", e.g. "asc" gives "sort=asc".
		 */
		public static void triggerSortByPrice(String sort) {
			String ctrlName = "Price";
			String arg1 = String.format("sort=%s", sort);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * key is written under "keywords". Example: (4, "x") gives "index=4,keywords=x".
		 */
		public static void triggerClickItem(int index, String key) {
			String ctrlName = "Item";
			String arg1 = String.format("index=%d,keywords=%s", index, key);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}
		/**
		 * Sends only the index, e.g. 2 gives "index=2".
		 */
		public static void triggerClickGuessItem(int index) {
			String ctrlName = "GuessItem";
			String arg1 = String.format("index=%d", index);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerClickFilter() {
			String ctrlName = "Filter";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Same event as SearchResult.triggerFilterReset, through the two-argument form.
		 */
		public static void triggerFilterReset() {
			String ctrlName = "FilterReset";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName);
		}

		/**
		 * Same format as SearchResult.triggerFilterConfirm, with serverList under the key
		 * "service".
		 */
		public static void triggerFilterConfirm(String price, String serverList, String cate) {
			String ctrlName = "FilterConfirm";
			String arg1 = String.format("price=%s,service=%s,cate=%s", price, serverList, cate);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * The method and control names differ: this sends "Scroll", with an empty argument string.
		 */
		public static void triggerNextPage() {
			String ctrlName = "Scroll";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

		public static void triggerBacktotop() {
			String ctrlName = "Backtotop";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerReturn() {
			String ctrlName = "Return";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);

		}

	}

	public static class SettingPage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("Setting");
		}

		public static void triggerClearCache() {
			String ctrlName = "ClearCache";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerLogout() {
			String ctrlName = "Logout";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: ("About", "k1") gives "title=About,key=k1".
		 */
		public static void triggerMenuItem(String title, String key) {
			String ctrlName = "MenuItem";
			String arg1 = String.format("title=%s,key=%s", title, key);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerPush() {
			String ctrlName = "Push";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerUpdateVersion() {
			String ctrlName = "UpdateVersion";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

	/**
	 * Sends the same control names and argument strings as EtaoninePage; only the createPage name
	 * differs.
	 */
	public static class SuperHighRebatePage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("SuperHighRebate");
		}

		public static void triggerCategory(String category_name) {
			String ctrlName = "Category";
			String arg1 = String.format("category_name=%s", category_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerExpand() {
			String ctrlName = "Expand";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Example: "all" gives "nav_name=all".
		 */
		public static void triggerNavtab(String nav_name) {
			String ctrlName = "Navtab";
			String arg1 = String.format("nav_name=%s", nav_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerRebateItem(String nav_tab, String nid,
				String name) {
			String ctrlName = "RebateItem";
			String arg1 = String.format("nav_tab=%s,nid=%s,name=%s", nav_tab,
					nid, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		/**
		 * Sends the lower-case control name "retract" with an empty argument string, the
		 * counterpart of "Expand".
		 */
		public static void triggerretract() {
			String ctrlName = "retract";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

	/**
	 * Matches SuperHighRebatePage method for method and registers as "etaonine", which has the key
	 * "Page_etaonine" in sSpmData.
	 */
	public static class EtaoninePage {

		public static void createForActivity(IUTPage activityPage) {
			activityPage.createPage("etaonine");
		}

		public static void triggerCategory(String category_name) {
			String ctrlName = "Category";
			String arg1 = String.format("category_name=%s", category_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerExpand() {
			String ctrlName = "Expand";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerNavtab(String nav_name) {
			String ctrlName = "Navtab";
			String arg1 = String.format("nav_name=%s", nav_name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerRebateItem(String nav_tab, String nid,
				String name) {
			String ctrlName = "RebateItem";
			String arg1 = String.format("nav_tab=%s,nid=%s,name=%s", nav_tab,
					nid, name);
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

		public static void triggerretract() {
			String ctrlName = "retract";
			String arg1 = "";
			EtaoTBS.Adv.ctrlClicked(CT.Button, ctrlName, arg1);
		}

	}

}
