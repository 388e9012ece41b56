/*
 * Empty class declaration that holds no fields and defines no behaviour.
 */
package com.talsazo.hrd.data.model.response.success.home

class HomeResponse
