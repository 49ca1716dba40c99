package ir.elsalix.lenormand;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.farsitel.bazaar.Billing;

/**
 * Buys the premium version through the store's in-app billing and saves the premium flag that the
 * other screens read.
 */
public class Shop extends Activity 
{
static final String SKU_PREMIUM = "Lenormand";
SharedPreferences preferences = null;
private String PACKAGENAME="";
final String KEY = "PERIMIUM";
Billing billing = new Billing();
@Override
protected void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);
setContentView(R.layout.shop);
preferences = getSharedPreferences(PACKAGENAME, Activity.MODE_PRIVATE);
// A purchase made before, on this or another install, is restored.
if (billing.isOwned(SKU_PREMIUM))
{
premium();
}
show();
}
public void buy(View view)
{
billing.purchase(SKU_PREMIUM, new Billing.Listener() 
{
public void onPurchased(String sku) 
{
premium();
show();
}
});
}
void premium()
{
preferences.edit().putBoolean(KEY, true).commit();
}
void show()
{
int status = preferences.getBoolean(KEY, false) ? R.string.premium : R.string.notpremium;
((TextView)findViewById(R.id.text)).setText(PersianReshape.reshape(getString(status)));
}
}
