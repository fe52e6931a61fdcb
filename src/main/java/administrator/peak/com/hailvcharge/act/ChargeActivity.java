package administrator.peak.com.hailvcharge.act;

import administrator.peak.com.hailvcharge.base.BaseActivity;

public class ChargeActivity extends BaseActivity {
}
