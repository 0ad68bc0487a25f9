package nc.renaelcrepus.tna.cleaner;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/** The app's base application: hands itself to the static holders that the screens and helpers read. */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.context = this;
        AppContext.appContext = this;
        AppContext.applicationContext = this;
        AppContext.application = this;
        AppContext.INSTANCE = this;
        AppContextHolder.context = this;
        ConfigFactory.appContext = this;
        MMKV.initialize(this);
    }
}
