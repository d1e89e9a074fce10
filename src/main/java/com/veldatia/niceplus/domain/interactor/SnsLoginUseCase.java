/*
 * Logs a user in with a third-party social account. setParams turns the platform and the social
 * SDK's profile map into a user_connection JSON object. buildUseCaseObservable wraps that JSON in
 * a PassportSign and sends it to PassportApi.snsLogin. The LoginUser response is mapped to its
 * User, with the session token copied onto it. The params object is created once in the
 * constructor and reused, so a second setParams call replaces the user_connection entry instead of
 * adding another.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.cleanretrofit.domain.interactor.UseCase;
import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.PassportSign;
import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.data.api.PassportApi;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class SnsLoginUseCase extends UseCase<User> {

    private final PassportApi passportApi;

    /**
     * Empty until setParams succeeds, after which it holds the single key user_connection.
     * Building the observable before that sends an empty JSON object.
     */
    private JSONObject params;

    @Inject
    public SnsLoginUseCase(PassportApi passportApi, ThreadExecutor threadExecutor, PostExecutionThread
            postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.passportApi = passportApi;
        params = new JSONObject();
    }

    public void setParams(SHARE_MEDIA platform, Map<String, String> map) {
        try {
            JSONObject userConnection = new JSONObject();

            String provider;

            // SINA and WEIXIN differ only in the map key that supplies "identity": SINA uses
            // "uid", WEIXIN uses "unionid". A null platform throws here and is caught below.
            switch (platform) {
                case SINA:
                    provider = "sina_weibo";
                    userConnection.put("identity", map.get("uid"));
                    userConnection.put("access_token", map.get("access_token"));
                    userConnection.put("avatar_url", map.get("profile_image_url"));
                    userConnection.put("nickname", map.get("screen_name"));
                    break;
                case WEIXIN:
                    provider = "weixin";
                    userConnection.put("identity", map.get("unionid"));
                    userConnection.put("access_token", map.get("access_token"));
                    userConnection.put("avatar_url", map.get("profile_image_url"));
                    userConnection.put("nickname", map.get("screen_name"));
                    break;
                default:
                    // Any platform other than SINA or WEIXIN is labelled weixin but gets no
                    // identity, access_token, avatar_url or nickname fields. Only provider and
                    // expires_at are written for it.
                    provider = "weixin";
                    break;
            }

            userConnection.put("provider", provider);
            // expires_at is added for every platform and comes from the map's expires_in entry.
            userConnection.put("expires_at", map.get("expires_in"));
            params.put("user_connection", userConnection);
        } catch (Exception e) {
            // userConnection is attached to params only at the end of the try block. A failure
            // before that point therefore leaves params exactly as it was, and the caller gets no
            // indication that setParams did nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected Observable<User> buildUseCaseObservable() {
        return passportApi.snsLogin(new PassportSign(params.toString())).map(new Func1
                <LoginUser, User>() {
            @Override
            public User call(LoginUser loginUser) {
                // The token arrives alongside the user rather than inside it. It is copied onto
                // the User object before that object is emitted, which changes the deserialized
                // LoginUser's user in place.
                loginUser.user.token = loginUser.token;
                return loginUser.user;
            }
        });
    }
}
