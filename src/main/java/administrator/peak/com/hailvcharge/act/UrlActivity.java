package administrator.peak.com.hailvcharge.act;

import administrator.peak.com.hailvcharge.base.BaseActivity;

public class UrlActivity extends BaseActivity {
}
