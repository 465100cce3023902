package com.quadavio.gameupdate.core

import android.app.Application

/** The application context that the game-update helpers read; the host sets it at start-up. */
object GameUpdateGlobalContext {
    lateinit var application: Application
}
