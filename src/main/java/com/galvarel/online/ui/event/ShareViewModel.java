/*
 * Holds app-wide flags in LiveData: whether the current institution is a custom edition, an app
 * state code and a hide-price code. Setters use setValue, which must run on the main thread. The
 * boolean getters read current values and fall back to defaults when nothing is set: not custom,
 * app passed, price shown. Only the custom-edition flag is exposed for observing.
 */
package com.galvarel.online.ui.event;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.library.utils.LogUtils;

public class ShareViewModel extends ViewModel {

    private final MutableLiveData<Boolean> customEdition  = new MutableLiveData<>();
    private final MutableLiveData<Integer> appState  = new MutableLiveData<>();
    private final MutableLiveData<Integer> hidePrice  = new MutableLiveData<>();

    public void setCustomEdition(TenantListBean tenantListBean){
        LogUtils.d("ShareViewModel_","当前机构:"+tenantListBean.getName()+" ; 是否示例书院机构:"+(tenantListBean.getOriginOrgType()==1));
        // An origin org type of exactly 1 marks the custom edition; any other value clears it.
        setCustomEdition(tenantListBean.getOriginOrgType()==1);

    }
    public void setAppState(int state){
        appState.setValue(state);
    }

    public void setHidePrice(int state){
        hidePrice.setValue(state);
    }

    public void setCustomEdition(boolean customEdition) {
        this.customEdition.setValue(customEdition);
    }

    public boolean isCustomEdition(){
        return customEdition.getValue()!=null&&customEdition.getValue();
    }

    public boolean isAppPassed(){
        // Any positive state, or no state set yet, counts as passed; 0 or a negative value does
        // not.
        return appState.getValue()==null||appState.getValue()>0;
    }

    public boolean showPrice(){
        // The price shows only when hidePrice is unset or exactly 0; for example, 1 hides it.
        return hidePrice.getValue()==null||hidePrice.getValue()==0;
    }

    public LiveData<Boolean> getCustomEditionLiveData(){
        return customEdition;
    }
}
