/*
 * An empty class with no constructor parameters, fields or methods.
 */
package com.talsazo.hrd.data.model.response.home5

class SectionX
