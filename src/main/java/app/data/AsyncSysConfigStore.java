package app.data;

import android.content.Context;

import com.jalteRia.scooter.Database.Model.SysConfigVO;
import com.jalteRia.scooter.Database.RoomInstance;

import app.crypto.KeyStoreCipher;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncSysConfigStore implements SysConfigDao {

    private SysConfigDao delegate;
    private Context context;

    public AsyncSysConfigStore(Context context) {

        delegate = RoomInstance.getInstance(context).getSysConfigDao();
        this.context = context;
    }

    @Override
    public void insertConfig(SysConfigVO config) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SysConfigVO encryptedConfig = new SysConfigVO();
                encryptedConfig.setItem(config.getItem());
                encryptedConfig.setContent(KeyStoreCipher.getInstance(context).encrypt(config.getContent()));
                delegate.insertConfig(encryptedConfig);
            }
        });
    }

    @Override
    public void updateConfig(SysConfigVO config) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SysConfigVO encryptedConfig = new SysConfigVO();
                encryptedConfig.setItem(config.getItem());
                encryptedConfig.setContent(KeyStoreCipher.getInstance(context).encrypt(config.getContent()));
                delegate.updateConfig(encryptedConfig);
            }
        });
    }

    @Override
    public void clearConfigs() {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                delegate.clearConfigs();
            }
        });
    }

    @Override
    public SysConfigVO getConfig(final String key) {
        SysConfigVO result = new SysConfigVO();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<SysConfigVO> future = executor.submit(new Callable<SysConfigVO>() {
            @Override
            public SysConfigVO call() {
                return delegate.getConfig(key);
            }
        });

        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
        return result;
    }


}
