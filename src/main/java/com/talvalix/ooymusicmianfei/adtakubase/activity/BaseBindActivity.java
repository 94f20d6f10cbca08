/*
 * Gives each screen its view binding without per-screen inflate code. onCreate creates the binding
 * from the subclass's type argument, installs its root view as the content, then calls init().
 * Subclasses can therefore use mBinding inside init. toClass starts other screens through
 * BaseActivity.intentFor. initInsert and initNative pass a placement id to AdService.
 */
package com.talvalix.ooymusicmianfei.adtakubase.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.hfd.common.base.BaseActivity;
import com.talvalix.ooymusicmianfei.adtakubase.sdk.AdService;

import java.lang.reflect.ParameterizedType;

/**
 * A screen whose content is the view binding named by its type argument (inflated with the
 * binding's static inflate(LayoutInflater)); init() then sets it up.
 */
public abstract class BaseBindActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB mBinding;
    public Context mContext;

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // This must come before setContentView and init(), since both use mBinding.
        mBinding = inflateBinding();
        setContentView(mBinding.getRoot());
        init();
    }

    @SuppressWarnings("unchecked")
    VB inflateBinding() {
        Class<?> c = getClass();
        // Walks up to the class that directly extends BaseBindActivity, because only its generic
        // superclass names VB. For B extends A and A extends BaseBindActivity<FooBinding>, c moves
        // from B to A and stops. If nothing in the chain extends BaseBindActivity directly,
        // getSuperclass reaches null and this throws.
        while (c.getSuperclass() != BaseBindActivity.class) {
            c = c.getSuperclass();
        }
        // The type argument must be a concrete class. A type variable or a raw superclass fails
        // one of these casts with ClassCastException.
        Class<?> cls = (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Calls the binding's static inflate(LayoutInflater); null as the target is correct
            // for a static method.
            return (VB) cls.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            // A missing or failing inflate surfaces as IllegalStateException naming the binding
            // class, and onCreate stops here.
            throw new IllegalStateException("cannot inflate " + cls.getName(), e);
        }
    }

    public VB getBinding() {
        return mBinding;
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        // The one-argument toClass passes null here, so both overloads build the Intent the same
        // way.
        startActivity(BaseActivity.intentFor(this, cls, bundle));
    }

    /** Shows the interstitial ad of the placement. */
    public void initInsert(String placementId) {
        AdService.showInterstitial(this, placementId);
    }

    /** Shows the native ad of the placement. */
    public void initNative(String placementId) {
        AdService.showNative(this, placementId);
    }
}
