package com.veldatia.niceplus.client.base;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldatia.niceplus.R;

/**
 * A screen with a toolbar above its content: the toolbar is put in by setContentView, acts as the
 * action bar and goes back with Up. A layout that has its own toolbar keeps it.
 */
public class BaseToolBarActivity extends BaseCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar, root, false);
            root.addView(toolbar);
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view = root;
        }
        super.setContentView(view);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(getString(resId));
    }

    /**
     * Sets the screen's title, which the toolbar shows as the action bar. A title put on the
     * toolbar alone would be replaced by the activity's label once onCreate returns.
     */
    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
