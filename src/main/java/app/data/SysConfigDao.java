/*
 * Item-keyed config storage, implemented by the Room DAO and by the encrypting asynchronous
 * wrapper.
 */
package app.data;

import com.jalteRia.scooter.Database.Model.SysConfigVO;

public interface SysConfigDao {
    void insertConfig(SysConfigVO config);

    void updateConfig(SysConfigVO config);

    void clearConfigs();

    SysConfigVO getConfig(String key);
}
