/*
 * Builds the login screen by inflating its layout by hand, looking up each required child view and
 * wrapping them in a binding object before showing it. The view model's login result is observed
 * through a dispatcher built around this activity, and button clicks go to handler objects built
 * the same way. The build flavor picks the form: the "tma" flavor hides the QR code option, while
 * any other flavor shows it and turns the e-mail field into a username field. The result launcher
 * is registered while the instance is being constructed.
 */
package com.melretia.sensa.ui.login

import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textfield.TextInputLayout
import com.melretia.sensa.rma.BuildConfig
import com.melretia.sensa.rma.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MessageBinding
import app.ui.ObserverDispatcher
import app.ui.listeners2.FragmentClickHandler
import app.ui.listeners2.ViewClickHandler
import launcher.ResultCallback
import launcher.ResultContract
import util.ViewBindingHelper
import base.BaseActivity

@AndroidEntryPoint
class LoginActivity : BaseActivity() {

    internal lateinit var binding: MessageBinding

    internal var progressDialog: ProgressDialog? = null

    internal val viewModel: LoginViewModel by viewModels()

    /**
     * Registering as a field initializer puts this before the activity reaches STARTED, the point
     * after which registerForActivityResult throws.
     */
    internal val resultLauncher = registerForActivityResult(ResultContract(), ResultCallback(this, 29))

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        // Inflated with no parent and not attached, so the view only gets a parent when it is
        // passed to setContentView.
        val rootView = inflater.inflate(R.layout.activity_login, null, false)

        // Every child view is required; a missing one fails like generated view binding code
        fun requireChild(id: Int): View =
            ViewBindingHelper.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val btLogin = requireChild(R.id.btLogin) as AppCompatButton
        val btLoginWithQrCode = requireChild(R.id.btLoginWithQrCode) as AppCompatButton
        val etEmail = requireChild(R.id.etEmail) as AppCompatEditText
        val etEmailLayout = requireChild(R.id.etEmailLayout) as TextInputLayout
        val etPassword = requireChild(R.id.etPassword) as AppCompatEditText
        // The password layout is looked up only so that a missing view fails here, because the
        // binding takes no reference to it.
        requireChild(R.id.etPasswordLayout) as TextInputLayout
        val imageView = requireChild(R.id.imageView) as ImageView
        val logoGuideline = requireChild(R.id.logoGuideline) as Guideline
        val tvLoginOr = requireChild(R.id.tvLoginOr) as TextView

        // Arguments must follow the binding constructor's order, and the cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        binding = MessageBinding(
            rootView as ConstraintLayout,
            btLogin,
            btLoginWithQrCode,
            etEmail,
            etEmailLayout,
            etPassword,
            imageView,
            logoGuideline,
            tvLoginOr
        )

        setContentView(binding.root)

        // The observer is bound to this activity's lifecycle, so it gets results only while the
        // activity is started and is removed when it is destroyed.
        viewModel.loginResult.observe(this,
            ObserverDispatcher(this, 0)
        )
        binding.btLogin.setOnClickListener(
            ViewClickHandler(this, 7
        ))

        if (BuildConfig.FLAVOR == "tma") { // no QR code login in this flavor
            binding.tvLoginOr.visibility = View.GONE
            binding.btLoginWithQrCode.visibility = View.GONE
        } else {
            // The same field then takes a username: the hint changes, and the layout's input type
            // is replaced with plain text.
            binding.etEmailLayout.hint = getString(R.string.label_username)
            binding.etEmail.inputType = InputType.TYPE_CLASS_TEXT
            binding.btLoginWithQrCode.setOnClickListener( // login with qr code
                FragmentClickHandler(
                    this,
                    4
            ))
        }
    }
}
