package com.veldatia.niceplus.data.api;

import com.veldatia.niceplus.client.model.LoginUser;
import com.veldatia.niceplus.client.model.PassportSign;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every call posts a PassportSign body. login and snsLogin are converted straight to LoginUser,
 * while the rest return raw JSON. The verify endpoints differ only by prefix: /users/ binds a
 * phone, /register/ registers, and the bare /api/v1/verify_cellphone is the shared code check.
 * Mixing them up still hits a valid path.
 */
public interface PassportApi {

    /**
     * 请求绑定手机验证码
     * @param request
     * @return
     */
    @POST("/api/v1/users/send_cellphone_verification")
    Observable<JsonObject> bindPhoneRequestCaptcha(@Body PassportSign request);

    /**
     * 验证验证码
     * @param request
     * @return
     */
    @POST("/api/v1/users/verify_cellphone")
    Observable<JsonObject> bindPhoneVerifiPhone(@Body PassportSign request);

    /**
     * 请求注册的验证码
     * @param body
     * @return
     */
    @POST("/api/v1/register/send_cellphone_verification")
    Observable<JsonObject> registeRequestCaptcha(@Body PassportSign body);

    /**
     * 修改密码
     * @param body
     * @return
     */
    @POST("/api/v1/users/reset_password")
    Observable<JsonObject> resetPassword(@Body PassportSign body);

    /**
     * 完成密码修改
     * @param body
     * @return
     */
    @POST("/api/v1/users/finish_reset_password")
    Observable<JsonObject> finishResetPassword(@Body PassportSign body);

    /**
     * 检验验证码
     * @param body
     * @return
     */
    @POST("/api/v1/register/verify_cellphone")
    Observable<JsonObject> registeVerifiPhone(@Body PassportSign body);

    /**
     * 登录
     * @param request
     * @return
     */
    @POST("/api/v1/users/login")
    Observable<LoginUser> login(@Body PassportSign request);

    /**
     * 账号注册
     * @param body
     * @return
     */
    @POST("/api/v1/register/create_user")
    Observable<JsonObject> register(@Body PassportSign body);

    /**
     * 验证手机验证码
     * @param body
     * @return
     */
    @POST("/api/v1/verify_cellphone")
    Observable<JsonObject> commonRequestPhoneCode(@Body PassportSign body);

    /**
     * 验证码登录
     * @param body
     * @return
     */
    @POST("/api/v1/register/common_login")
    Observable<JsonObject> commonLoginOrRegister(@Body PassportSign body);

    /**
     * 第三方登录
     * @param body
     * @return
     */
    @POST("/api/v1/user_connections/authenticate_sns.json")
    Observable<LoginUser> snsLogin(@Body PassportSign body);
}
