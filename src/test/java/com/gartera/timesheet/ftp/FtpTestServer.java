package com.gartera.timesheet.ftp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.gartera.android.util.Passwords;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Test helper: an embedded FTP server on 127.0.0.1 (user "user", password "secret") with a
 * temporary home folder, and the FTP account that names it, added as the account editor adds it.
 */
public class FtpTestServer {

	public final File home;
	public final String authority;
	public final Account account;
	private final FtpServer server;

	public FtpTestServer(Context context) throws Exception {
		home = Files.createTempDirectory("ftp-home").toFile();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// Port 0 lets the OS choose a free port; the real one is read after start.
		listenerFactory.setPort(0);
		serverFactory.addListener("default", listenerFactory.createListener());
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// Without WritePermission the server would refuse uploads and deletes.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		server = serverFactory.createServer();
		server.start();
		authority = "user@127.0.0.1:" + serverFactory.getListener("default").getPort();
		account = new Account(authority, AccountTypes.get(context));
		Bundle userData = new Bundle();
		userData.putString("protocol", "ftp");
		// The password is encrypted with Passwords, as the account editor stores it, so code that
		// reads the account can decrypt it.
		AccountManager.get(context).addAccountExplicitly(account, Passwords.encrypt(context, "secret"), userData);
	}

	public File write(String path, String content) throws Exception {
		File file = new File(home, path);
		// Parent folders are created, so nested paths such as docs/plan.pdf work.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	public String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(home, path).toPath()), "UTF-8");
	}

	public void stop() {
		server.stop();
	}
}
