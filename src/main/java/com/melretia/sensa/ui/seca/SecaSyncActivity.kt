package com.melretia.sensa.ui.seca

import com.melretia.sensa.rma.databinding.ActivitySplashBinding
import android.app.ProgressDialog
import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import app.ui.observers.LiveDataObserver

class SecaSyncActivity : BaseActivity() {

    private val viewModel: SecaSyncViewModel by viewModels()

    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A dialog that was never shown, so a result that arrives before LOADING (e.g. after the
        // activity is recreated) dismisses it without error.
        progressDialog = ProgressDialog(this)

        // Updates reach the observer only while this activity is started, and it is removed on
        // destroy.
        viewModel.syncState.observe(this, LiveDataObserver(this, 3))
    }
}
