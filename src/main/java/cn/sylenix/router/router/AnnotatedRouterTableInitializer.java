package cn.sylenix.router.router;

import android.app.Activity;

import com.veldatia.niceplus.client.ui.AddressEditActivity;
import com.veldatia.niceplus.client.ui.AddressListActivity;
import com.veldatia.niceplus.client.ui.AdviserChatActivity;
import com.veldatia.niceplus.client.ui.AdviserListActivity;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.ui.CartActivity;
import com.veldatia.niceplus.client.ui.CetificationIdActivity;
import com.veldatia.niceplus.client.ui.ChangePhoneActivity;
import com.veldatia.niceplus.client.ui.CollectMessageActivity;
import com.veldatia.niceplus.client.ui.CollectMsgDetailActivity;
import com.veldatia.niceplus.client.ui.CompleteRegisterActivity;
import com.veldatia.niceplus.client.ui.ConsultantListActivity;
import com.veldatia.niceplus.client.ui.ForgetPasswordActivity;
import com.veldatia.niceplus.client.ui.HomeActivity;
import com.veldatia.niceplus.client.ui.LoginActivity;
import com.veldatia.niceplus.client.ui.MyAdviserActivity;
import com.veldatia.niceplus.client.ui.NiceOrderListActivity;
import com.veldatia.niceplus.client.ui.OrderDetailActivity;
import com.veldatia.niceplus.client.ui.OrderEditActivity;
import com.veldatia.niceplus.client.ui.OrderListActivity;
import com.veldatia.niceplus.client.ui.ProductDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderDetailActivity;
import com.veldatia.niceplus.client.ui.ProductOrderEditActivity;
import com.veldatia.niceplus.client.ui.ProfileSettingActivity;
import com.veldatia.niceplus.client.ui.RobotChatActivity;
import com.veldatia.niceplus.client.ui.ServiceDetailActivity;
import com.veldatia.niceplus.client.ui.SettingActivity;
import com.veldatia.niceplus.client.ui.ShipmentsActivity;
import com.veldatia.niceplus.client.ui.UserProfileActivity;
import com.veldatia.niceplus.client.ui.VerifiPhoneActivity;
import com.veldatia.niceplus.client.ui.WeightRecordHistoryActivity;

import java.util.Map;

/**
 * Holds no state, so one instance can populate any number of maps. The router receives the table
 * through the IActivityRouteTableInitializer interface.
 */
public class AnnotatedRouterTableInitializer implements IActivityRouteTableInitializer {

    /**
     * Each key must equal, character for character, the string a caller navigates with. Map.put
     * replaces the class stored under an equal key, so if a key appeared twice here only the later
     * class would be kept.
     */
    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> router) {
		router.put("activity://AddressEditActivity",AddressEditActivity.class);
		router.put("activity://AddressListActivity",AddressListActivity.class);
		router.put("activity://adviserChat",AdviserChatActivity.class);
		router.put("activity://AdviserListActivity",AdviserListActivity.class);
		// The key is stored literally, including ":{rank}"; nothing in this method expands or
		// checks the placeholder.
		router.put("nicex://food_rank/:{rank}",BrowserActivity.class);
		router.put("activity://CartActivity",CartActivity.class);
		router.put("activity://CetificationIdActivity",CetificationIdActivity.class);
		router.put("activity://ChangePhoneActivity",ChangePhoneActivity.class);
		router.put("activity://CollectMessageActivity",CollectMessageActivity.class);
		router.put("activity://CollectMsgDetailActivity",CollectMsgDetailActivity.class);
		router.put("activity://completeRegister",CompleteRegisterActivity.class);
		router.put("activity://ConsultantListActivity",ConsultantListActivity.class);
		router.put("activity://forgetPassword",ForgetPasswordActivity.class);
		// Short lowercase aliases such as "home" and "login" sit beside full class-name keys, so
		// changing either spelling breaks every caller using the old string.
		router.put("activity://home",HomeActivity.class);
		router.put("activity://login",LoginActivity.class);
		router.put("activity://MyAdviserActivity",MyAdviserActivity.class);
		router.put("activity://niceOrderList",NiceOrderListActivity.class);
		router.put("activity://OrderDetailActivity",OrderDetailActivity.class);
		router.put("activity://OrderEditActivity",OrderEditActivity.class);
		router.put("activity://orderList",OrderListActivity.class);
		router.put("activity://ProductDetailActivity",ProductDetailActivity.class);
		router.put("activity://ProductOrderDetailActivity",ProductOrderDetailActivity.class);
		router.put("activity://ProductOrderEditActivity",ProductOrderEditActivity.class);
		router.put("activity://ProfileSettingActivity",ProfileSettingActivity.class);
		router.put("activity://RobotChatActivity",RobotChatActivity.class);
		router.put("activity://ServiceDetailActivity",ServiceDetailActivity.class);
		router.put("activity://setting",SettingActivity.class);
		router.put("activity://ShipmentsActivity",ShipmentsActivity.class);
		router.put("activity://userProfile",UserProfileActivity.class);
		// The key's spelling does not follow the class name. Callers depend on the exact text
		// "registeVerifiPhone", so renaming it would break their lookups.
		router.put("activity://registeVerifiPhone",VerifiPhoneActivity.class);
		router.put("activity://WeightRecordHistoryActivity",WeightRecordHistoryActivity.class);
    }
}
