package com.melretia.sensa.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melretia.sensa.data.remote.model.LoginMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.AuthRepository
import app.resource.Resource

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Lives in the ViewModel, so a recreated activity re-observes and receives the last posted
     * login result.
     */
    val loginResult = MutableLiveData<Resource<LoginMessage.LoginSuccess>>()
}
