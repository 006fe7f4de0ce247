// Stand-in for ShareSDK's WeChat-friends platform (cn.sharesdk.wechat.friends.Wechat), written from
// the app's calls (GoodDetailActivity.4 passes NAME to OnekeyShare.setPlatform): shares go to a
// WeChat chat (SendMessageToWX.Req.WXSceneSession).
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
