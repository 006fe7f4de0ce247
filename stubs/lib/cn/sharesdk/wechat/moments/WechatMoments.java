// Stand-in for ShareSDK's WeChat-Moments platform (cn.sharesdk.wechat.moments.WechatMoments),
// written from the app's calls (GoodDetailActivity.4 passes NAME to OnekeyShare.setPlatform):
// shares go to Moments (SendMessageToWX.Req.WXSceneTimeline).
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
