package com.cyrelor.orm.mybatis;

import com.cyrelor.orm.exception.ExceptionFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.ibatis.session.SqlSession;

/**
 * Forwards each call to its target and turns a failure into a
 * {@link com.cyrelor.orm.exception.PersistenceException} through {@link ExceptionFactory}.
 */
public class MyBatisPersistenceProxy implements InvocationHandler {

	private final Object target;

	private MyBatisPersistenceProxy(Object target) {
		this.target = target;
	}

	public static SqlSession newInstance(SqlSession session) {
		return (SqlSession) newInstance(session, SqlSession.class);
	}

	public static Object newInstance(Object target, Class<?>... interfaces) {
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces,
				new MyBatisPersistenceProxy(target));
	}

	/**
	 * @return the target behind a proxy made here, or the object itself
	 */
	public static Object getTarget(Object object) {
		if (object != null && Proxy.isProxyClass(object.getClass())
				&& Proxy.getInvocationHandler(object) instanceof MyBatisPersistenceProxy) {
			return ((MyBatisPersistenceProxy) Proxy.getInvocationHandler(object)).target;
		}
		return object;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw ExceptionFactory.wrapException(e.getCause(), false);
		}
	}
}
