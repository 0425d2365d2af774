/*
 * Error consumer that logs a throwable with an empty message; used by initUser.
 */
package app.repository

import logging.Logger2

val ErrorLogger = { throwable: Throwable -> Logger2.error(throwable, "") }
