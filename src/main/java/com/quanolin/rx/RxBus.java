/*
 * Shares one event channel per class loader: post pushes any object through a serialized publish
 * processor, and observe yields only later-posted objects of the requested class.
 */
package com.quanolin.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

public class RxBus {	
    private final FlowableProcessor<Object> bus;
    
    public static RxBus getInstance() {
    	 return Holder.bus;
    }
    
    private RxBus() {
    	// Serializing lets post be called from several threads.
    	bus = io.reactivex.processors.PublishProcessor.create().toSerialized();
    }
    
    public void post(Object message) {
        bus.onNext(message);
    }
    
    public <T> Flowable<T> observe(final Class<T> eventClass) {
        return bus.ofType(eventClass);
    }    
 
    // Lazily created singleton instance
    private static class Holder {
        private final static RxBus bus = new RxBus();
    }  
}
