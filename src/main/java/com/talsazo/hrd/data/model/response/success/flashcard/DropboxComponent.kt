/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.talsazo.hrd.data.model.response.success.flashcard

class DropboxComponent
