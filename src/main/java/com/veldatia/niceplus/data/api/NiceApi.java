package com.veldatia.niceplus.data.api;

import com.veldatia.niceplus.client.model.PostCartModel;
import com.veldatia.niceplus.client.model.SendMsgModel;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NiceApi {

    /**
     * 获取我的顾问
     * @return
     */
    @GET("/api/v1/consultants/my")
    Observable<JsonObject> getMyAdviser();

    /**
     * 获取收藏资讯列表
     * @return
     */
    @GET("/api/v1/collect_messages")
    Observable<JsonObject> getCollectMessages(@Query("page") int page, @Query("per") int per);

    /**
     * 获取收藏顾问列表
     * @return
     */
    @GET("/api/v1/consultant_collections")
    Observable<JsonObject> getCollectConsultants(@Query("page") int page, @Query("per") int per);

    /**
     * 获取顾问组类型
     * @return
     */
    @GET("/api/v1/groups/{id}")
    Observable<JsonObject> getGroupConsultants(@Path("id") int id, @Query("page") int page,
                                               @Query("per") int per);

    /**
     * 切换默认地址
     * @param id
     * @return
     */
    @POST("/api/v1/shipment_addresses/{id}/default")
    Observable<JsonObject> postDefaultAddress(@Path("id") int id);


    /**
     * 删除地址
     * @param id
     * @return
     */
    @DELETE("/api/v1/shipment_addresses/{id}")
    Observable<JsonObject> deleteAddress(@Path("id") int id);

    /**
     * 获取地址列表
     * @return
     */
    @GET("/api/v1/shipment_addresses")
    Observable<JsonObject> getAddressList();

    /**
     * 修改地址
     * @param id
     * @param body
     * @return
     */
    @PUT("/api/v1/shipment_addresses/{id}")
    Observable<JsonObject> putAddress(@Path("id") int id, @Body okhttp3.RequestBody body);

    /**
     * 添加地址
     * @param body
     * @return
     */
    @POST("/api/v1/shipment_addresses")
    Observable<JsonObject> postAddress(@Body okhttp3.RequestBody body);

    /**
     * 商品购物车列表
     * @return
     */
    @GET("/api/v1/carts")
    Observable<JsonObject> getCartList();

    /**
     * PostCartModel is turned into the body by the converter set on the Retrofit instance, not
     * passed through as raw bytes. batchRemoveCart posts to this same path and verb, so only the
     * body tells the two calls apart: "items" adds, "product_ids" removes.
     */
    @POST("/api/v1/carts")
    Observable<JsonObject> addProductCarts(@Body PostCartModel postCartModel);

    /**
     * 删除商品
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/carts/remove")
    Observable<JsonObject> removeCart(@Field("product_id") int productId);

    /**
     * 批量删除商品
     * @param productIds
     * @return
     */
    @POST("/api/v1/carts")
    Observable<JsonObject> batchRemoveCart(@Body okhttp3.RequestBody productIds);

    /**
     * 修改商品信息
     * @param productId
     * @param quantity
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/carts/modify")
    Observable<JsonObject> modifyCart(@Field("product_id") int productId,
                                      @Field("quantity") int quantity);

    /**
     * 清空购物车
     * @return
     */
    @POST("/api/v1/carts/clear")
    Observable<JsonObject> clearCart();

    /**
     * 收藏顾问
     * @return
     */
    @POST("/api/v1/consultant_collections")
    Observable<JsonObject> collectConsultant(@Body okhttp3.RequestBody collect_user_id);

    /**
     * 收藏资讯
     * @return
     */
    @POST("/api/v1/collect_messages")
    Observable<JsonObject> collectMessages(@Body okhttp3.RequestBody id);

    /**
     * 获取聊天信息
     * @return
     */
    @GET("/api/v1/user_info")
    Observable<JsonObject> getUserChatInfo();

    /**
     * 上传身份证图片
     * @param params
     * @param image
     * @return
     */
    @Multipart
    @POST("/api/v1/id_cards")
    Observable<JsonObject> authCertification(@PartMap Map<String, okhttp3.RequestBody> params, @Part MultipartBody.Part... image);

    /**
     * 修改身份证图片
     * @param params
     * @param image
     * @return
     */
    @Multipart
    @PUT("/api/v1/id_cards/overwrite")
    Observable<JsonObject> putIdCards(@PartMap Map<String, okhttp3.RequestBody> params, @Part MultipartBody.Part... image);

    /**
     * 获取地区列表
     * @param timestamp
     * @return
     */
    @GET("/api/v1/regions/more")
    Observable<JsonObject> getRegions(@Query("timestamp") String timestamp);

    /**
     * 启动机器人聊天，获取基本聊天信息
     * @param body
     * @return
     */
    @POST("/api/v1/chatbots")
    Observable<JsonObject> startRobotChat(@Body RequestBody body);

    /**
     * 阶段性注册
     * @param phaseInfo
     * @return
     */
    @POST("/api/v1/stage_preps")
    Observable<JsonObject> postStagePreps(@Body RequestBody phaseInfo);

    /**
     * 获取房间用户列表
     * @param talk_id
     * @return
     */
    @GET("/api/v1/talks/{talk_id}/users")
    Observable<JsonObject> getTalkUsers(@Path("talk_id") int talk_id);

    /**
     * 获取大家聊天室基本信息
     * @return
     */
    @GET("/api/v1/talks")
    Observable<JsonObject> getTalksList();

    /**
     * 获取消息列表/再次传id，切换数字
     * @param talk_id
     * @param message_id
     * @param limit
     * @return
     */
    @GET("/api/v1/talks/{talk_id}/talk_messages")
    Observable<JsonObject> getTalkMessages(@Path("talk_id") int talk_id, @Query("message_id") int message_id, @Query("limit") int limit);

    /**
     * 获取消息列表/私聊第一次进入
     * @param talk_id
     * @param limit
     * @return
     */
    @GET("/api/v1/talks/{talk_id}/talk_messages")
    Observable<JsonObject> getTalkMessagesFirst(@Path("talk_id") int talk_id, @Query("limit") int limit);

    /**
     * 发送消息
     * @param talk_id
     * @param msg
     * @return
     */
    @POST("/api/v1/talks/{talk_id}/talk_messages")
    Observable<JsonObject> sendMsg(@Path("talk_id") int talk_id, @Body SendMsgModel msg);

    /**
     * 标记消息已读
     * @param talk_id
     * @param message_id
     * @return
     */
    @PUT("/api/v1/talks/{talk_id}/talk_messages/{message_id}/read")
    Observable<JsonObject> putMessageRead(@Path("talk_id") int talk_id,@Path("message_id") int message_id);

    /**
     * 删除聊天
     * @param talk_id
     * @return
     */
    @DELETE("/api/v1/talks/{talk_id}")
    Observable<JsonObject> deleteTalk(@Path("talk_id") int talk_id);

    /**
     * 删除收藏资讯
     * @param id
     * @return
     */
    @DELETE("/api/v1/collect_messages/{id}")
    Observable<JsonObject> deletecollectMessages(@Path("id") int id);

    /**
     * 删除收藏顾问
     * @param id
     * @return
     */
    @DELETE("/api/v1/consultant_collections/{id}")
    Observable<JsonObject> deleteCollectConsultant(@Path("id") int id);

    /**
     * 获取证件信息
     * @return
     */
    @GET("/api/v1/id_cards/me")
    Observable<JsonObject> getIdCards();

    /**
     * 获取物流列表
     * @param id
     * @return
     */
    @GET("/api/v1/product_orders/{order_id}/shipments")
    Observable<JsonObject> getShipments(@Path("order_id") int id);

    /**
     * 获取订单列表
     * @param group
     * @param page
     * @param per
     */
    @GET("/api/v1/orders")
    Observable<JsonObject> getOrderList(@Query("group")int group, @Query("page") int page, @Query("per") int per);

    /**
     * 获取订单详情
     * @param order_id
     * @return
     */
    @GET("/api/v1/orders/{order_id}")
    Observable<JsonObject> getOrder(@Path("order_id")int order_id);

    /**
     * 取消订单
     * @param order_id
     * @return
     */
    @POST("/api/v1/orders/{order_id}/cancel")
    Observable<JsonObject> cancelOrder(@Path("order_id")int order_id);

    /**
     * 支付订单
     * @param payment
     * @return
     */
    @POST("/api/v1/payments")
    Observable<JsonObject> postPayments(@Body RequestBody payment);

    /**
     * 获取顾问信息
     * @param consultant_id
     * @return
     */
    @GET("/api/v1/consultants/{consultant_id}")
    Observable<JsonObject> getAdviserInfo(@Path("consultant_id")int consultant_id);

    /**
     * 预览订单(获取优惠券)
     * @param order_products
     * @return
     */
    @POST("/api/v1/product_orders/preview")
    Observable<JsonObject> postOrderPreview(@Body RequestBody order_products);

    /**
     * 购买商品
     * @param order
     * @return
     */
    @POST("/api/v1/product_orders")
    Observable<JsonObject> postProductOrder(@Body RequestBody order);

    /**
     * 获取商品详情
     * @param id
     * @return
     */
    @GET("/api/v1/products/{id}")
    Observable<JsonObject> getProductDetail(@Path("id")int id);

    /**
     * 获取服务详情
     * @param service_sku_id
     * @return
     */
    @GET("/api/v1/service_skus/{service_sku_id}")
    Observable<JsonObject> getServiceDetail(@Path("service_sku_id")int service_sku_id);

    /**
     * 提交订单(服务类的)
     * @param order
     * @return
     */
    @POST("/api/v1/service_orders")
    Observable<JsonObject> postOrders(@Body RequestBody order);

    /**
     * 获取服务组列表
     * @return
     */
    @GET("/api/v1/service_groups")
    Observable<JsonObject> getServiceGroups();

    /**
     * 获取方案列表
     * @param id
     * @return
     */
    @GET("/api/v1/service_groups/{group_id}/service_skus")
    Observable<JsonObject> getServiceSkus(@Path("group_id") int id);

    /**
     * 获取首页信息
     * @return
     */
    @GET("/api/v1/home_pages")
    Observable<JsonObject> getSquares();

    /**
     * 获取顾问聊天室id
     * @param consultant_id
     * @return
     */
    @GET("/api/v1/consultants/{consultant_id}/talk")
    Observable<JsonObject> getConsultantTalk(@Path("consultant_id") int consultant_id);

    /**
     * 获取顾问全部详情
     * @param consultant_id
     * @return
     */
    @GET("/api/v1/consultants/{consultant_id}/full")
    Observable<JsonObject> getFullConsultantInfo(@Path("consultant_id") int consultant_id);

}
