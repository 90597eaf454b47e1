package cn.priladex.manager.util;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件通信类，RxJava2的简单封装，采用观察者模式，用于实现应用全局范围的消息通信。
 * <p>
 * 若需要判断当前订阅者是否存在，可以使用{@link #hasSubscribers()}.
 * <p>
 * <p>
 * RxBus内置使用{@link io.reactivex.processors.PublishProcessor}事件处理器，具体的使用如下：
 * <pre>
 * // 发布事件
 * RxBus.getInstance().post(object);
 *
 * // 获取被观察者，并添加订阅者
 * RxBus.getInstance().toObservable().subscribe(new Subscriber&lt;Object&gt;() {
 *     //每个事件所属的类型,可以根据该参数来分发事件
 *     public void onNext(Object object) {
 *         //将接收的事件object设置为自定义类类型并转换类型后，再设置为Object（全局变量）
 *     }
 *     ...
 * });
 *
 * // 使用Flowable操作符进行线程转换，当然也需要在订阅事件的类中进行订阅.代码如下
 * .observeOn(AndroidSchedulers.mainThread())//在安卓主线程进行订阅事件
 * .subscribeOn(Schedulers.io())//io线程进行事件流的变换拦截
 * .subscribeOn();
 * if (disposable != null && !disposable.isDisposed())
 * <p>
 *     disposable.dispose();//销毁并切断订阅事件
 *
 * </pre>
 * <p>
 * <p>
 * 注：<br>
 * 应尽量短切断订阅关系，否则会造成订阅事件越来越多，因为该设计是应用程序全局对象。建议在
 * <code>onDestroy()</code>中，切断订阅关系，考虑到内存和资源的释放。
 *
 * @see Flowable
 * @see io.reactivex.processors.PublishProcessor
 */
public class RxBus {
    private static class Holder {
        private final static RxBus BUS = new RxBus();
    }

    private RxBus() {
    }

    public static RxBus getInstance() {
        return Holder.BUS;
    }

    /**
     * toSerialized lets post() be called from several threads at once. PublishProcessor keeps no
     * past events, so a subscriber only receives events posted after it subscribes.
     */
    private final FlowableProcessor<Object> mBus = PublishProcessor.create().toSerialized();

    /**
     * 发布事件,使用例子如下：
     *
     * <pre>
     * <code>
     *      ToMainBean toMain = new ToMainBean();
     *      toMain.setBackLevel(1);
     *      if (RxBus.getInstance().hasSubscribers()) {//判断是否有订阅者
     *          RxBus.getInstance().post(toMain);
     *          //返回主界面检测接口
     *      }
     * </code>
     * </pre>
     *
     * @param obj 事件实例
     */
    public void post(Object obj) {
        // RxJava 2 rejects null in onNext with an exception, so null is logged and dropped here.
        if (obj == null) {
            Log.w("RxBus", "RxBus.post(obj) param is null!");
            return;
        }
        mBus.onNext(obj);
    }

    /**
     * 获取被观察者
     *
     * @param eventType 事件类型
     * @param <T>       事件类型
     */
    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // ofType passes only events that are instances of eventType, including its subclasses, and
        // casts them. Other events are silently skipped.
        return mBus.ofType(eventType);
    }

    /**
     * 获取被观察者
     */
    public Flowable<Object> toObservable() {
        return mBus;
    }

    /**
     * 判断是否有订阅者
     */
    public boolean hasSubscribers() {
        // This is only true at the moment of the call, because subscribers may leave right after.
        return mBus.hasSubscribers();
    }
}
