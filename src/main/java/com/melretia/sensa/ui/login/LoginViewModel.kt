package com.melretia.sensa.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melretia.sensa.data.remote.model.LoginMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.AuthRepository
import app.resource.Resource
import app.resource.Status

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Lives in the ViewModel, so a recreated activity re-observes and receives the last posted
     * login result.
     */
    val loginResult = MutableLiveData<Resource<LoginMessage.LoginSuccess>>()

    /**
     * Logs in with e-mail (or username) and password through SEC (EPP authenticate): LOADING is
     * posted first, then the result, whose error message the screen shows as it is.
     */
    suspend fun login(username: String, password: String) {
        loginResult.value = Resource(Status.LOADING, null, null)
        loginResult.value = authRepository.secDatasource.login(username, password)
    }

    /** Logs in with the decrypted content of a QR code, an auth response as JSON. */
    suspend fun login(content: String) {
        loginResult.value = Resource(Status.LOADING, null, null)
        loginResult.value = authRepository.secDatasource.login(content)
    }
}
