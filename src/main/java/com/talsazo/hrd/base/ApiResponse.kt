package com.talsazo.hrd.base

/**
 * Common parent of the gamification responses (points, ranks, challenges); each response class
 * holds its own data.
 */
abstract class ApiResponse
