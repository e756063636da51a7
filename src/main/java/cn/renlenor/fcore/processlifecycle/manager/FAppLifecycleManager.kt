/*
 * Keeps one process-wide list of IAppLifecycleCallBack objects and sends each dispatch to all of
 * them in registration order. Callbacks are added directly or by class name through reflection.
 * init empties the list, so calling it after registration drops every callback added so far.
 */
package cn.renlenor.fcore.processlifecycle.manager

import android.content.Context
import cn.renlenor.fcore.processlifecycle.i.IAppLifecycleCallBack
import java.lang.reflect.InvocationTargetException

class FAppLifecycleManager {
    companion object{
        private val LIFECYCLE_CALLBACKS = ArrayList<IAppLifecycleCallBack>()

        fun init(){
            LIFECYCLE_CALLBACKS.clear()
        }

        fun registerApplicationLifecycleCallbacks(appLifecycleCallBack : IAppLifecycleCallBack){
            // Nothing checks for duplicates, so registering the same instance twice makes it run
            // twice per dispatch.
            LIFECYCLE_CALLBACKS.add(appLifecycleCallBack)
        }

        /**
         * The named class needs a public no-argument constructor. A blank name returns at once,
         * and an object of another type is dropped without notice. A caught reflection failure is
         * printed and leaves the list unchanged.
         */
        fun registerApplicationLifecycleCallbacks(appLifecycleClassName: String?){
            if (appLifecycleClassName.isNullOrEmpty()) return
            try {
                val cls = Class.forName(appLifecycleClassName)
                val obj = cls.getConstructor().newInstance()
                if (obj is IAppLifecycleCallBack){
                    registerApplicationLifecycleCallbacks(obj)
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

        }

        fun dispatchCreate(context: Context){
            for (back in LIFECYCLE_CALLBACKS){
                back.doOnCreate(context)
            }
        }

        fun dispatchForeground(context: Context){
            for (back in LIFECYCLE_CALLBACKS){
                back.doOnForeground(context)
            }
        }

        fun dispatchBackground(context: Context){
            for (back in LIFECYCLE_CALLBACKS){
                back.doOnBackground(context)
            }
        }
    }
}
