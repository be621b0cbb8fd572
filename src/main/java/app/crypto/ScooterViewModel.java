/*
 * Builds the screens' shared state once per view model. It takes the app-wide repository and
 * session cache singletons, then seeds the editable settings and the profile from the values the
 * repository has cached.
 */
package app.crypto;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;

import app.data.JalteRiaRepository;
import app.data.SessionManager;

/**
 * The screens' view model: the repository, its memory cache, the scooter's settings being edited
 * and the account's profile, both starting from what the cache holds.
 */
public class ScooterViewModel extends AndroidViewModel {

    public final JalteRiaRepository repository;
    public final SessionManager cache;
    public final ObservableField<ConfigVO> settings;
    public final MutableLiveData<ProfileVO> profileData;

    public ScooterViewModel(@NonNull Application application) {
        super(application);
        // Must run before the two lines below, which read from repository.
        repository = JalteRiaRepository.getInstance(application);
        cache = SessionManager.getInstance();
        // The cache is read only here, so a later cache change reaches settings or profileData
        // only if something sets them again.
        settings = new ObservableField<>(repository.getCachedBleConfig());
        profileData = new MutableLiveData<>(repository.getCachedProfile());
    }
}
