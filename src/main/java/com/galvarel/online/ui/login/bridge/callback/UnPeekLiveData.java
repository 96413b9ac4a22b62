/*
 * Makes setValue and postValue public by overriding them with plain calls to
 * ProtectedUnPeekLiveData. The nested Builder gathers three settings and writes them onto a fresh
 * instance when create is called.
 */
package com.galvarel.online.ui.login.bridge.callback;

public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {

    @Override
    public void setValue(T t) {
        super.setValue(t);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }


    /**
     * Defaults are a survival time of 1000, null values refused and clearing allowed; each setter
     * returns the same Builder so calls can be chained.
     */
    public static class Builder<T> {
        /**
         * 事件存活时长
         */
        private int eventSurvivalTime = 1000;
        /**
         * 是否允许传空值
         */
        private boolean isAllowNullValue;
        /**
         * 是否允许将事件进行清除
         */
        private boolean isAllowToClear = true;

        /**
         * 设置事件存活时长
         */
        public UnPeekLiveData.Builder<T> setEventSurvivalTime(int eventSurvivalTime) {
            this.eventSurvivalTime = eventSurvivalTime;
            return this;
        }

        /**
         * 设置是否允许传空值
         */
        public UnPeekLiveData.Builder<T> setAllowNullValue(boolean isAllowNullValue) {
            this.isAllowNullValue = isAllowNullValue;
            return this;
        }

        /**
         * 设置是否允许将事件进行清除
         */
        public UnPeekLiveData.Builder<T> setAllowToClear(boolean isAllowToClear) {
            this.isAllowToClear = isAllowToClear;
            return this;
        }

        /**
         * 创建新的带有配置的消息管道
         *
         * @return 消息管道
         */
        public UnPeekLiveData<T> create() {
            // Each create call makes a new instance with the settings copied as primitives, so
            // later setter calls leave instances already created unchanged.
            UnPeekLiveData<T> unPeekLiveData = new UnPeekLiveData<>();
            unPeekLiveData.DELAY_TO_CLEAR_EVENT = eventSurvivalTime;
            unPeekLiveData.isAllowNullValue = isAllowNullValue;
            unPeekLiveData.isAllowToClear = isAllowToClear;
            return unPeekLiveData;
        }
    }
}
